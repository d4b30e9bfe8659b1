package app.ble.session;

import android.content.Context;
import android.os.Build;

public class BleScannerFactory {

    public AbstractBleScanner createScanner(Context context, LooperHandle looperHandle, ScanListener listener, ScanConfig config) {
        if (Build.VERSION.SDK_INT > 23) {
            return new PeriodicBleScanner(context, looperHandle, listener, config);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return new BleScanner(context, looperHandle, listener, config);
        }
        throw new IllegalStateException(TextCodec.decodeSimple("", '\u00d1', '\u0002'));
    }
}
