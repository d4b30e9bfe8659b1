/*
 * Drives a central opening through the connector from BleConnectorFactory and the processor from
 * ProtocolFactory. They run over Robolectric's shadow Bluetooth stack, with a StandInBleReader
 * attached to the shadow GATT. Work posted to QueuedLooper runs only when the test calls runAll,
 * so each step is followed by runAll before its effects are asserted. The Session recorder counts
 * openings and keeps every result and the state the session closed in. Applet fails the test if it
 * is given any command other than the expected one.
 */
package app.ble.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.ReaderConnectionParams;
import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import stubs.blereader.StandInBleReader;

/**
 * A central opening against a stand-in lock: the phone connects as GATT client, subscribes to the
 * lock characteristic, answers the lock's command with the applet's response and ends on the lock's
 * end of transfer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CentralOpeningTest {

    private static final UUID SERVICE = UUID.fromString("00009800-0000-1000-8000-00177a000064");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000aa00-0000-1000-8000-00177a000064");

    @Test
    public void theLocksCommandIsAnsweredAndItsEndOfTransferEndsTheOpening() {
        Context context = RuntimeEnvironment.getApplication();
        QueuedLooper looper = new QueuedLooper();
        Session session = new Session();
        ReaderConnectionParams params = new ReaderConnectionParams();
        // The command the lock sends, and the only one the applet accepts.
        byte[] command = {0x00, (byte) 0xA4, 0x04, 0x00};
        byte[] answer = {0x6F, 0x00, (byte) 0x90, 0x00};

        // Key 100 maps to the service and characteristic pair; the same params object fills both
        // parameter slots.
        BleConnectorBase connector = new BleConnectorFactory().createConnector(context, looper,
                Collections.singletonMap(100, new UuidPair(SERVICE, CHARACTERISTIC)), session, params, params);
        // Each Applet the supplier gives answers only command, and answers it with answer.
        ConnectionResult transport = new ProtocolFactory(false).createProcessor(params, session, looper,
                () -> new Applet(command, answer));
        BluetoothDevice device = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getRemoteDevice("00:11:22:33:44:55");
        connector.connect(device, new ReaderDevice(device.getAddress(), "lock", null), transport);
        // Lets the posted connection work run before the shadow GATT is looked up.
        looper.runAll();

        // The GATT exists once the connect work has run; the first one in the list belongs to this
        // connection.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        StandInBleReader reader = new StandInBleReader(SERVICE, CHARACTERISTIC);
        // The service is registered before the reader attaches to the GATT callback, so discovery
        // can return it.
        shadowOf(gatt).addDiscoverableService(reader.getService());
        reader.attach(gatt, shadowOf(gatt).getGattCallback());

        // The connection answers discovery and the subscription itself
        reader.acceptConnection();
        looper.runAll();
        // Exactly one opening is reported once discovery and the subscription are done.
        assertEquals(1, session.opened);

        reader.sendCommand(command);
        looper.runAll();
        // The reader confirms the write, and the queue is drained again before the written data is
        // checked.
        reader.confirmWrite();
        looper.runAll();
        assertEquals(1, reader.getWritten().size());
        // The written message is a 00 byte followed by the applet's four byte answer.
        assertArrayEquals(new byte[]{0x00, 0x6F, 0x00, (byte) 0x90, 0x00}, reader.getWritten().get(0));

        // An end of transfer carrying 01 produces one result whose first byte is that 01.
        reader.sendEndOfTransfer((byte) 0x01);
        looper.runAll();
        assertEquals(1, session.results.size());
        assertEquals(1, session.results.get(0)[0]);

        reader.disconnect();
        looper.runAll();
        // Disconnecting after the result closes the session in state CLOSED.
        assertEquals(SessionState.CLOSED, session.closedIn);
    }

    /** Runs posted work when the test says so, like the connector's looper thread would. */
    private static final class QueuedLooper implements LooperHandle {
        /**
         * A FIFO queue used by sendMessage, cancel and removeCallbacks; front, timed and delayed
         * posts never enter it.
         */
        private final Queue<Runnable> queue = new ArrayDeque<>();

        /**
         * Polls until the queue is empty, so work posted while the loop runs is also run in the
         * same call.
         */
        void runAll() {
            Runnable next;
            while ((next = queue.poll()) != null) {
                next.run();
            }
        }

        @Override public boolean sendMessage(Runnable runnable) { return queue.add(runnable); }
        @Override public boolean cancel(Runnable runnable) { return queue.remove(runnable); }
        @Override public boolean hasCallbacks(Runnable runnable) { return queue.contains(runnable); }
        @Override public boolean isIdle() { return queue.isEmpty(); }
        @Override public boolean isRunning() { return true; }
        @Override public boolean isStopped() { return false; }
        /**
         * These posts are accepted but dropped, so they never run.
         */
        @Override public boolean postAtFront(Runnable runnable) { return true; }
        @Override public boolean postAtTime(Runnable runnable) { return true; }
        // Timers of the transport never fire here
        @Override public boolean postDelayed(Runnable runnable, long delay) { return true; }
        @Override public boolean postDelayedAtFront(Runnable runnable, long delay) { return true; }
        @Override public boolean removeCallbacks(Runnable runnable) { return queue.remove(runnable); }
    }

    /** The phone's applet: answers the one command it expects. */
    private static final class Applet implements CryptoChannel {
        /**
         * The expected command and the canned answer; encrypt asserts the first and returns the
         * second.
         */
        private final byte[] command;
        private final byte[] answer;

        Applet(byte[] command, byte[] answer) {
            this.command = command;
            this.answer = answer;
        }

        @Override public String getChannelName() { return "applet"; }
        @Override public byte[] getSessionKey() { return new byte[0]; }
        @Override public byte[] encrypt(byte[] apdu) {
            assertArrayEquals(command, apdu);
            return answer;
        }
        @Override public int getStatusWord() { return 0; }
        @Override public boolean isReady() { return true; }
        @Override public boolean hasMoreData() { return false; }
        @Override public void close() { }
    }

    /**
     * Records what the connector reports: the count of openings, every result message, and the
     * state the session closed in. shouldRetry returns false, so a failed connection is not
     * retried.
     */
    private static final class Session implements SessionListener2, BleEventListener2 {
        int opened;
        SessionState closedIn;
        final List<byte[]> results = new ArrayList<>();

        @Override public boolean shouldRetry(ReaderDevice device, int elapsedTimeMs) { return false; }
        @Override public void onSessionOpened(ReaderDevice device, SessionState sessionState) { opened++; }
        @Override public void onSessionStateChanged(SessionState sessionState) { }
        @Override public void onSessionClosed(ReaderDevice device, SessionState sessionState) { closedIn = sessionState; }
        @Override public void onCommandWritten(byte[] message) { }
        @Override public void onPayloadReceived(byte[] message) { }
        @Override public void onResult(byte[] message) { results.add(message); }
        @Override public void onStatusChanged(int statusWord) { }
        @Override public void onSuccess() { }
        @Override public void scheduleCommand(ScheduledCommand command, long timeUntilWrite) { }
        @Override public void onTimeout(SessionTimeout timeout, long value) { }
    }
}
