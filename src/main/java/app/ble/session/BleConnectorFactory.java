/*
 * Picks the GATT connector class for the running Android API level and hands the same context,
 * looper, UUID map, listener and both option objects to whichever one it builds.
 */
package app.ble.session;

import android.content.Context;
import android.os.Build;

import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;

public class BleConnectorFactory {
    public BleConnectorBase createConnector(
            Context context,
            LooperHandle looperHandle,
            Map<Integer, UuidPair> map,
            SessionListener2 discoveryListener,
            BleGattCallbackRegistry store,
            BleGattCallbackRegistry bleGattOptions) {
        // Levels are checked from the highest down: 26 and up, then 23 to 25, then 21 and 22, and
        // anything lower gets the last class; a device on API 24, for example, gets
        // BleGattConnector.
        return Build.VERSION.SDK_INT >= 26 ? new GattConnectionFactory(context, looperHandle, map, discoveryListener, store, bleGattOptions) :
                (Build.VERSION.SDK_INT >= 23 ? new BleGattConnector(context, looperHandle, map, discoveryListener, store, bleGattOptions) :
                        (Build.VERSION.SDK_INT >= 21 ? new GattConnection(context, looperHandle, map, discoveryListener, store, bleGattOptions) :
                                new BleGattConnector2(context, looperHandle, map, discoveryListener, store, bleGattOptions)));
    }
}
