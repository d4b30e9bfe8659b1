/*
 * Callback that receives a GATT object together with a ProtocolException.
 */
package app.ble.session;

import android.bluetooth.BluetoothGatt;

public interface GattListener {
    void onGattEvent(BluetoothGatt gatt, ProtocolException exception);
}
