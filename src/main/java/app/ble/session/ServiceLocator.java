/*
 * Exposes one shared BleEventListener, which ScannerFactory.INSTANCE creates on the first
 * getService call and which is reused after that.
 */
package app.ble.session;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    private static final Lazy service = LazyKt.lazy(ScannerFactory.INSTANCE);

    private ServiceLocator() {
    }

    public final BleEventListener getService() {
        return (BleEventListener) service.getValue();
    }
}
