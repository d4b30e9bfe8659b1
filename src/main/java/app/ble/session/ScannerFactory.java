/*
 * Picks the BLE event logger for the running Android version; KeyScanService gives INSTANCE to a
 * lazy holder, so the choice is made on the first use of its event log.
 */
package app.ble.session;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScannerFactory extends Lambda implements Function0 {
    public static final ScannerFactory INSTANCE = new ScannerFactory();

    public ScannerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createScanStrategy();
    }

    public final BleEventListener createScanStrategy() {
        // API level 29 and above gets IntentTimingLogger; anything older gets BleEventLogger.
        return Build.VERSION.SDK_INT >= 29 ? new IntentTimingLogger() : new BleEventLogger();
    }
}
