package app.ble.session;

import android.os.Build;

import kotlin.e.a.a_2;
import kotlin.e.b.m;

public final class ScannerFactory extends m implements a_2 {
    public static final ScannerFactory INSTANCE = new ScannerFactory();

    public ScannerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createScanStrategy();
    }

    public final BleEventListener createScanStrategy() {
        return Build.VERSION.SDK_INT >= 29 ? new IntentTimingLogger() : new BleEventLogger();
    }
}
