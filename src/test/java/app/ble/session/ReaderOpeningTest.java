package app.ble.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.cardemulation.HostApduService;
import android.os.Binder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;

import com.assaabloy.mobilekeys.api.EventReceiver;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.R;
import com.assaabloy.mobilekeys.api.ReaderConnectionEventType;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent;
import com.assaabloy.mobilekeys.api.hce.HceService;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionCallback;
import com.assaabloy.mobilekeys.api.network.NetworkConnectionListener;
import com.assaabloy.mobilekeys.api.secureelement.SecureElementConnection;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The reader side's openings: an NFC reader's APDUs reach a reader session through the HCE service, and a network
 * reader named in a tag's URI is connected over TCP. Both begin behind the SDK's start-up (see SdkStartedApplication):
 * the mobile keys are a double whose reader session runs on a stand-in for the software secure element.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderOpeningTest {

    // HostApduService's messages with the NFC service and their data key (hidden platform constants)
    private static final int MSG_COMMAND_APDU = 0;
    private static final int MSG_DEACTIVATED = 2;
    private static final String KEY_DATA = "data";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ApduCommand> appletCommands = new CopyOnWriteArrayList<>();
    private final boolean[] vaultOpen = {true};
    private boolean readerSessionOpens = true;
    private Object startedKeys;

    @Before
    public void useKeysDouble() {
        startedKeys = swapMobileKeys(keysDouble());
    }

    @After
    public void restoreKeys() {
        swapMobileKeys(startedKeys);
    }

    @Test
    public void theNfcReadersApdusGoToAReaderSessionWhoseOpeningAndEndAreReported() throws Exception {
        byte[] select = ApduCommand.parseHexString("00A404000AA000000440000101000100").toBytes();
        List<HceConnectionEvent> events = new CopyOnWriteArrayList<>();
        EventReceiver receiver = event -> events.add((HceConnectionEvent) event);
        EventBus.getInstance(context).register(receiver, HceConnectionEvent.class);
        try {
            List<byte[]> responses = new CopyOnWriteArrayList<>();
            Messenger toService = sendToHceService(select, responses);
            // Answered off the main thread
            awaitOnMainLooper(() -> !responses.isEmpty());

            assertArrayEquals(select, appletCommands.get(0).toBytes());
            assertArrayEquals(new byte[]{0x6F, 0x00, (byte) 0x90, 0x00}, responses.get(0));
            assertEquals(ReaderConnectionEventType.OPENED, events.get(0).getEventType());

            toService.send(Message.obtain(null, MSG_DEACTIVATED, HostApduService.DEACTIVATION_LINK_LOSS, 0));
            awaitOnMainLooper(() -> events.size() == 2);
            assertFalse(vaultOpen[0]);
            assertEquals(ReaderConnectionEventType.CLOSED, events.get(1).getEventType());
            assertEquals(HostApduService.DEACTIVATION_LINK_LOSS, events.get(1).getStatus());
        } finally {
            EventBus.getInstance(context).unregister(receiver, HceConnectionEvent.class);
        }
    }

    @Test
    public void noOpeningIsReportedWhenNoReaderSessionOpened() throws Exception {
        readerSessionOpens = false;
        List<HceConnectionEvent> events = new CopyOnWriteArrayList<>();
        EventReceiver receiver = event -> events.add((HceConnectionEvent) event);
        EventBus.getInstance(context).register(receiver, HceConnectionEvent.class);
        try {
            List<byte[]> responses = new CopyOnWriteArrayList<>();
            sendToHceService(ApduCommand.parseHexString("00A404000AA000000440000101000100").toBytes(), responses);
            awaitOnMainLooper(() -> !responses.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();

            assertArrayEquals(StatusWord.CONDITIONS_NOT_SATISFIED.toBytes(), responses.get(0));
            assertTrue(events.isEmpty());
        } finally {
            EventBus.getInstance(context).unregister(receiver, HceConnectionEvent.class);
        }
    }

    @Test
    public void aCommandStillPendingWhenTheReaderGoesAwayOpensNoReaderSession() throws Exception {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        List<HceConnectionEvent> events = new CopyOnWriteArrayList<>();
        EventReceiver receiver = event -> events.add((HceConnectionEvent) event);
        EventBus.getInstance(context).register(receiver, HceConnectionEvent.class);
        try {
            List<byte[]> responses = new CopyOnWriteArrayList<>();
            Messenger toService = sendToHceService(ApduCommand.parseHexString("00A404000AA000000440000101000100").toBytes(), responses);
            toService.send(Message.obtain(null, MSG_DEACTIVATED, HostApduService.DEACTIVATION_LINK_LOSS, 0));
            shadowOf(Looper.getMainLooper()).idle();
            background.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(appletCommands.isEmpty());
            assertTrue(responses.isEmpty());
            assertEquals(1, events.size());
            assertEquals(ReaderConnectionEventType.CLOSED, events.get(0).getEventType());
        } finally {
            EventBus.getInstance(context).unregister(receiver, HceConnectionEvent.class);
        }
    }

    /**
     * The NFC service hands the card-emulation service an APDU; its answers reach the NFC service's end, a binder of
     * its own, as across processes. Returns the messenger to the service.
     */
    private Messenger sendToHceService(byte[] apdu, List<byte[]> responses) throws Exception {
        HceService service = Robolectric.buildService(HceService.class).create().get();
        Messenger toService = new Messenger(service.onBind(new Intent(HostApduService.SERVICE_INTERFACE)));
        Messenger nfcService = new Messenger(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.os.IMessenger");
                return responses.add(data.readTypedObject(Message.CREATOR).getData().getByteArray(KEY_DATA));
            }
        });
        Message command = Message.obtain(null, MSG_COMMAND_APDU);
        command.getData().putByteArray(KEY_DATA, apdu);
        command.replyTo = nfcService;
        toService.send(command);
        return toService;
    }

    @Test
    public void theNetworkReaderNamedInTheTagsUriIsConnectedAndTheOpeningReported() throws Exception {
        List<String> opened = new CopyOnWriteArrayList<>();
        List<String> closed = new CopyOnWriteArrayList<>();
        NetworkConnectionCallback callback = new NetworkConnectionCallback(context);
        callback.registerReceiver(new NetworkConnectionListener() {
            @Override public void onNetworkSessionOpened(String identifier) { opened.add(identifier); }
            @Override public void onNetworkSessionClosed(String identifier) { closed.add(identifier); }
            @Override public void onNetworkSessionInfo(String identifier, ReaderConnectionInfoType info) { }
        });
        try (ServerSocket reader = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            reader.setSoTimeout(10000);
            // What NfcTagNetworkReaderActivity does with the tag's URI once it passed its checks
            Uri tagUri = Uri.parse(context.getString(R.string.networkreaderscheme) + "://127.0.0.1:" + reader.getLocalPort());
            ((ReaderConnectionManager) MobileKeysApi.getInstance().getReaderConnectionController())
                    .getNetworkReaderController().openNetworkReader(tagUri);

            try (Socket phone = reader.accept()) {
                awaitOnMainLooper(() -> !opened.isEmpty());
                assertTrue(opened.get(0).startsWith("127.0.0.1"));
                // The session winds down before the test ends (its first read stops on a hidden class name)
                awaitOnMainLooper(() -> !closed.isEmpty());
            }
        } finally {
            callback.unregisterReceiver();
        }
    }

    @Test
    public void aNetworkReaderWhoseUriHasAPathIsConnectedAtItsHost() throws Exception {
        List<String> closed = new CopyOnWriteArrayList<>();
        NetworkConnectionCallback callback = new NetworkConnectionCallback(context);
        callback.registerReceiver(new NetworkConnectionListener() {
            @Override public void onNetworkSessionOpened(String identifier) { }
            @Override public void onNetworkSessionClosed(String identifier) { closed.add(identifier); }
            @Override public void onNetworkSessionInfo(String identifier, ReaderConnectionInfoType info) { }
        });
        try (ServerSocket reader = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            reader.setSoTimeout(10000);
            Uri tagUri = Uri.parse(context.getString(R.string.networkreaderscheme) + "://127.0.0.1:" + reader.getLocalPort() + "/door");
            ((ReaderConnectionManager) MobileKeysApi.getInstance().getReaderConnectionController())
                    .getNetworkReaderController().openNetworkReader(tagUri);

            reader.accept().close();
            awaitOnMainLooper(() -> !closed.isEmpty());
        } finally {
            callback.unregisterReceiver();
        }
    }

    private static void awaitOnMainLooper(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Mobile keys whose reader session runs on a stand-in secure element that answers each command with 6F00 9000. */
    private Object keysDouble() {
        SecureElementConnection vault = (SecureElementConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SecureElementConnection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "send":
                            appletCommands.add((ApduCommand) args[0]);
                            return new ApduResult(StatusWord.NO_ERROR, new byte[]{0x6F, 0x00});
                        case "select": return new ApduResult(StatusWord.NO_ERROR);
                        case "isConnectionOpen": return vaultOpen[0];
                        case "close": vaultOpen[0] = false; return null;
                        default: return null;
                    }
                });
        ResultSink dispatcher = (ResultSink) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ResultSink.class}, (proxy, method, args) -> null);
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MobileKeys.class, DispatcherProvider.class},
                (proxy, method, args) -> method.getName().equals("openReaderSession")
                        ? (readerSessionOpens ? new SecureElementSession(vault, SeosConstants.getSeosAppletAid(), true) : null)
                        : method.getName().equals("getDispatcher") ? dispatcher : null);
    }

    /** Puts the given mobile keys where MobileKeysApi.getMobileKeys keeps them and returns those it held. */
    private static Object swapMobileKeys(Object keys) {
        try {
            Field field = MobileKeysApi.class.getDeclaredField("mobileKeys");
            field.setAccessible(true);
            Object held = field.get(MobileKeysApi.getInstance());
            field.set(MobileKeysApi.getInstance(), keys);
            return held;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
