package app.ble.session;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanService;
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class KeyScanService extends Service {
    private static int foregroundId;
    public static String notificationExtraKey;
    public static String stopExtraKey;
    private static final AtomicBoolean running;
    public static final ScanStopper stopper;
    private static final Logger logger;
    private final Lazy logHolder = LazyKt.lazy(ScannerFactory.INSTANCE);
    private Notification foregroundNotification;
    private ReaderController scanner;
    private LooperHandlerThread session;

    static {
        foregroundId = 432;
        notificationExtraKey = TextCodec.decodeSimple("", '*', '\u0003');
        stopExtraKey = TextCodec.decodeSimple("", '@', '\u0003');
        stopper = new ScanStopper(null);
        running = new AtomicBoolean(false);
        logger = LoggerFactory.getLogger(ScanStopper.class);
        notificationExtraKey = TextCodec.decodeText("", 'H', 'q', '\0');
        stopExtraKey = TextCodec.decodeText("", '\u00d4', '\u0012', '\u0001');
        foregroundId = 432;
    }

    private final BleEventListener getEventLog() {
        return (BleEventListener) logHolder.getValue();
    }

    public static final AtomicBoolean getRunningFlag() {
        return running;
    }

    public static final void stopScan(Context context) {
        stopper.stopBleScan(context);
    }

    public static final void setSession(KeyScanService keyScanService, LooperHandlerThread looperHandlerThread) {
        keyScanService.session = looperHandlerThread;
    }

    public static final Logger getLogger() {
        return logger;
    }

    public static final LooperHandlerThread getSession(KeyScanService keyScanService) {
        return keyScanService.session;
    }

    public ReaderConnectionController getReaderConnectionController() {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, TextCodec.decodeSimple("", 'U', '\u0002'));
        ReaderConnectionController readerConnectionController = instance.getReaderConnectionController();
        Intrinsics.checkExpressionValueIsNotNull(readerConnectionController, TextCodec.decodeSimple("", '\u000e', '\0'));
        return readerConnectionController;
    }

    public ReaderController createScanner(ScanConfiguration scanConfiguration, LooperHandlerThread looperHandlerThread) {
        Intrinsics.checkParameterIsNotNull(scanConfiguration, TextCodec.decodeSimple("", '\u008a', '\u0001'));
        Intrinsics.checkParameterIsNotNull(looperHandlerThread, TextCodec.decodeSimple("", '\u00da', '\u0004'));
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, TextCodec.decodeText("", '\'', 'D', '\u0001'));
        return new ReaderController(applicationContext, scanConfiguration, looperHandlerThread, getMobileKeys());
    }

    public ScanConfiguration getScanConfiguration() {
        return getReaderConnectionController().getScanConfiguration();
    }

    public MobileKeys getMobileKeys() {
        MobileKeysApi instance = MobileKeysApi.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, TextCodec.decodeSimple("", '\u00f9', '\u0003'));
        MobileKeys mobileKeys = instance.getMobileKeys();
        Intrinsics.checkExpressionValueIsNotNull(mobileKeys, TextCodec.decodeText("", '\u008f', 'E', '\u0001'));
        return mobileKeys;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, TextCodec.decodeText("", '\u0017', '\u00e3', '\u0003'));
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BleEventListener.ListenerDefaults.onBroadcastReceivedDefaults(getEventLog(), TextCodec.decodeText("", '5', '\u00c9', '\u0003'), null, 2, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReaderController readerController = this.scanner;
        if (readerController != null) {
            ReaderController.runModeWithCallbackDefault(readerController, null, false, new ConnectLambda(this), 3, null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getEventLog().onBroadcastReceived(TextCodec.decodeText("", '\u00ff', '\'', '\0'), intent);
        if (intent != null) {
            Notification notification = (Notification) intent.getParcelableExtra(notificationExtraKey);
            if (notification != null) {
                // A notification in the intent puts the service in the foreground
                foregroundNotification = notification;
                getEventLog().onBroadcastReceived(TextCodec.decodeSimple("", '\u00e9', '\u0004'), intent);
                startForeground(foregroundId, notification);
            } else if (intent.hasExtra(stopExtraKey)) {
                getEventLog().onBroadcastReceived(TextCodec.decodeText("", '\u00d4', '\u00cb', '\u0001'), intent);
                stopForeground(true);
                foregroundNotification = null;
            } else if (foregroundNotification != null) {
                getEventLog().onBroadcastReceived(TextCodec.decodeSimple("", '\u008a', '\u0003'), intent);
                startForeground(foregroundId, foregroundNotification);
            }
        } else {
            getEventLog().onBroadcastReceived(TextCodec.decodeText("", '\u0094', '0', '\u0002'), intent);
        }
        running.set(true);
        if (!BleSupportHelper.hasBlePermission(this)) {
            getEventLog().onBroadcastReceived(TextCodec.decodeText("", '\u007f', '\u0096', '\u0003'), intent);
            stopSelf();
        } else {
            MobileKeysApi instance = MobileKeysApi.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, TextCodec.decodeText("", '\u0006', '\u00b7', '\u0001'));
            if (!instance.isInitialized()) {
                getEventLog().onBroadcastReceived(TextCodec.decodeSimple("", '\u0085', '\u0001'), intent);
                stopSelf();
            } else if (BleSupportHelper.supportsBle(this)) {
                // Only the first start of this service creates a scanner
                if (scanner == null) {
                    getEventLog().onBroadcastReceived(TextCodec.decodeText("", '\u008b', 'a', '\u0002'), intent);
                    LooperHandle looperHandle = LooperHandlerThread.create(TextCodec.decodeSimple("", '\u0001', '\u0003'));
                    LooperHandlerThread looperHandlerThread = session = (LooperHandlerThread) looperHandle;
                    ReaderController readerController = createScanner(getScanConfiguration(), looperHandlerThread);
                    readerController.refreshMode();
                    readerController.reapplyMode();
                    scanner = readerController;
                }
            } else {
                getEventLog().onBroadcastReceived(TextCodec.decodeText("", '(', '\u00de', '\u0001'), intent);
                stopSelf();
            }
        }
        getEventLog().onBroadcastReceived(TextCodec.decodeText("", '\u00a5', '\u00ce', '\u0003'), intent);
        // START_REDELIVER_INTENT
        return 3;
    }

    public static final class ScanStopper {
        public ScanStopper(DefaultConstructorMarker gVar) {
            this();
        }

        private ScanStopper() {
        }

        public final void stopBleScan(Context context) {
            Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", '\u00dc', '\u0004'));
            boolean wasRunning = KeyScanService.getRunningFlag().compareAndSet(true, false);
            KeyScanService.getLogger();
            if (!wasRunning) {
                return;
            }
            ServiceLocator.INSTANCE.getService().onStateChanged(TextCodec.decodeText("", '\u00c3', 'd', '\u0003'));
            context.stopService(new Intent(context, BleScanService.class));
            AndroidComponentUtil.toggleComponent(context, BleScanService.class, false);
        }
    }
}
