package app.ble.session;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanService;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ServiceNotInForegroundException;
import com.assaabloy.mobilekeys.api.hce.HceService;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;
import com.assaabloy.mobilekeys.api.network.NfcTagNetworkReaderActivity;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ReaderConnectionManager implements ReaderConnectionController {
    private final ScanConfiguration scanConfiguration;
    private final NfcParameters nfcParameters;
    private final NetworkReaderController networkReaderController;
    private final Context appContext;
    private final Lazy handler = LazyKt.lazy(HandlerFactory.INSTANCE);
    private final Logger logger = LoggerFactory.getLogger(ReaderConnectionManager.class);

    public ReaderConnectionManager(Context context, ScanConfiguration scanConfiguration, NfcParameters nfcParameters, NetworkReaderController networkReaderController) {
        Intrinsics.checkParameterIsNotNull(context, TextCodec.decodeSimple("", 'ü', '\u0002'));
        Intrinsics.checkParameterIsNotNull(scanConfiguration, TextCodec.decodeText("", '`', '\u009f', '\u0000'));
        Intrinsics.checkParameterIsNotNull(nfcParameters, TextCodec.decodeSimple("", '÷', '\u0004'));
        Intrinsics.checkParameterIsNotNull(networkReaderController, TextCodec.decodeSimple("", '{', '\u0004'));
        this.scanConfiguration = scanConfiguration;
        this.nfcParameters = nfcParameters;
        this.networkReaderController = networkReaderController;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, TextCodec.decodeSimple("", 'g', '\u0003'));
        this.appContext = applicationContext;
    }

    private final Handler getHandler() {
        return (Handler) this.handler.getValue();
    }

    private final void scheduleScan(int retries) {
        if (isAppInForeground()) {
            BleScanService.startScanning(appContext);
        } else if (retries > 0) {
            getHandler().postDelayed(() -> scheduleScan(retries - 1), 200L);
        }
    }

    public static final void scheduleScanWith(ReaderConnectionManager manager, int retries) {
        manager.scheduleScan(retries);
    }

    // Looks up the ActivityManager and checks whether this process runs with foreground importance.
    private final boolean isAppInForeground() {
        Context applicationContext = appContext.getApplicationContext();
        Function1<String, Object> lookup = new ServiceLookup(applicationContext);
        KClass kClass = Reflection.getOrCreateKotlinClass(ActivityManager.class);
        boolean found = false;
        String serviceName;
        int code1, code2, wpm;
        String eventKey;
        if (!Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(PowerManager.class))) {
            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(WindowManager.class))) {
                serviceName = TextCodec.decodeSimple("", 'N', '\u0001');
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(LayoutInflater.class))) {
                code1 = 224; code2 = 5;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(ActivityManager.class))) {
                code1 = 105; wpm = 78; code2 = 2;
                eventKey = ""; serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)wpm, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(AlarmManager.class))) {
                code1 = 186; code2 = 0;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(NotificationManager.class))) {
                code1 = 163; wpm = 54;
                eventKey = ""; code2 = 3;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)wpm, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(KeyguardManager.class))) {
                code1 = 13; code2 = 246; wpm = 2;
                eventKey = ""; serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, (char)wpm);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(LocationManager.class))) {
                code1 = 187; wpm = 11;
                eventKey = ""; code2 = 3;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)wpm, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(SearchManager.class))) {
                code1 = 77; code2 = 92;
                eventKey = ""; serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, '\u0000');
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Vibrator.class))) {
                code1 = 122; code2 = 2;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(ConnectivityManager.class))) {
                code1 = 212; code2 = 147;
                eventKey = ""; serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, '\u0002');
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(WifiManager.class))) {
                code1 = 89; code2 = 5;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(AudioManager.class))) {
                code1 = 173; code2 = 4;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(MediaRouter.class))) {
                code1 = 104; code2 = 1;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(TelephonyManager.class))) {
                code1 = 33; wpm = 218;
                eventKey = ""; code2 = 0;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)wpm, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(InputMethodManager.class))) {
                code1 = 236; wpm = 245;
                eventKey = ""; code2 = 1;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)wpm, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(UiModeManager.class))) {
                code1 = 101; code2 = 3;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(DownloadManager.class))) {
                code1 = 141; code2 = 3;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(BluetoothManager.class))) {
                code1 = 181; wpm = 151;
                eventKey = ""; code2 = 1;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)wpm, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(BatteryManager.class))) {
                code1 = 34; code2 = 1;
                eventKey = ""; serviceName = TextCodec.decodeSimple(eventKey, (char)code1, (char)code2);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(JobScheduler.class))) {
                code1 = 62; code2 = 173;
                eventKey = ""; wpm = 2;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, (char)wpm);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(SubscriptionManager.class))) {
                code1 = 25; code2 = 213;
                eventKey = ""; wpm = 3;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, (char)wpm);
            } else {
                if (!Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(NetworkStatsManager.class))) {
                    String simpleName = Reflection.getOrCreateKotlinClass(ActivityManager.class).getSimpleName();
                    if (simpleName == null) {
                        Intrinsics.throwNpe();
                    }
                    throw new UnknownTypeException(simpleName);
                }
                code1 = 207; code2 = 10;
                eventKey = ""; wpm = 3;
                serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, (char)wpm);
            }
        } else {
            code1 = 194; code2 = 21;
            eventKey = ""; wpm = 1;
            serviceName = TextCodec.decodeText(eventKey, (char)code1, (char)code2, (char)wpm);
        }

        Object serviceObject = lookup.invoke(serviceName);
        if (serviceObject == null) {
            String castMsg = TextCodec.decodeSimple("", 'ò', '\u0002');
            throw new TypeCastException(castMsg);
        } else {
            Iterable processes = ((ActivityManager)serviceObject).getRunningAppProcesses();
            if (processes != null) {
                Iterator iterator = processes.iterator();
                Object matching = null;
                while (iterator.hasNext()) {
                    Object proc = iterator.next();
                    ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)proc;
                    if (info.pid == Process.myPid()) {
                        matching = proc;
                        break;
                    }
                }
                ActivityManager.RunningAppProcessInfo myProc = (ActivityManager.RunningAppProcessInfo)matching;
                if (myProc != null && myProc.importance <= 100) {
                    found = true;
                }
                return found;
            } else {
                return false;
            }
        }
    }

    public final NetworkReaderController getNetworkReaderController() {
        return this.networkReaderController;
    }

    @Override
    public int countReaders() {
        return this.scanConfiguration.getRootOpeningTrigger().listReaders().size();
    }

    @Override
    public void disableHce() {
        AndroidComponentUtil.toggleComponent(this.appContext, HceService.class, false);
    }

    @Override
    public void disableNetworkOpeningsViaNfc() {
        NfcTagNetworkReaderActivity.Companion.setEnabled(false);
    }

    @Override
    public void enableHce() {
        AndroidComponentUtil.toggleComponent(this.appContext, HceService.class, true);
    }

    @Override
    public void enableNetworkOpeningsViaNfc() {
        NfcTagNetworkReaderActivity.Companion.setEnabled(true);
    }

    @Override
    public NetworkParameters getNetworkParameters() {
        return this.networkReaderController.networkConfiguration();
    }

    @Override
    public NfcParameters getNfcParameters() {
        return this.nfcParameters;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return this.scanConfiguration;
    }

    @Override
    public boolean isScanning() {
        return AndroidComponentUtil.isServiceRunning(this.appContext, BleScanService.class);
    }

    @Override
    public List<Reader> listReaders() {
        return this.scanConfiguration.getRootOpeningTrigger().listReaders();
    }

    @Override
    public void openNetworkReader(String uri) {
        Intrinsics.checkParameterIsNotNull(uri, TextCodec.decodeSimple("", 'Ê', '\u0000'));
        this.networkReaderController.openNetworkReader(Uri.parse(uri));
    }

    @Override
    public void openReader(Reader reader, OpeningType type) {
        Intrinsics.checkParameterIsNotNull(reader, TextCodec.decodeSimple("", 'p', '\u0002'));
        Intrinsics.checkParameterIsNotNull(type, TextCodec.decodeText("", 'n', ':', '\u0002'));
        this.scanConfiguration.getRootOpeningTrigger().openReader(reader, type);
    }

    @Override
    public void startForegroundScanning(Notification notification) {
        if (notification == null) {
            throw new IllegalArgumentException(TextCodec.decodeSimple("", '\u000b', '\u0005'));
        } else {
            BleScanService.startForegroundScanning(this.appContext, notification);
        }
    }

    @Override
    public void startScanning() {
        if (!this.scanConfiguration.allowBackgroundScanning()) {
            throw new ServiceNotInForegroundException(TextCodec.decodeSimple("", '\u0083', '\u0004'));
        } else {
            getHandler().removeCallbacksAndMessages(null);
            scheduleScan(3);
        }
    }

    @Override
    public void stopScanning() {
        getHandler().removeCallbacksAndMessages(null);
        BleScanService.stopScanning(appContext);
    }
}
