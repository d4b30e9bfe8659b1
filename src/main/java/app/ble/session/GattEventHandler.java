/*
 * Callbacks a GATT server implementation receives, one remote device at a time: connection
 * changes, client writes, notification subscription and readiness, and MTU changes.
 */
package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Receives the events of the phone's GATT server on the session's looper.
 */
public interface GattEventHandler {

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onCharacteristicWrite(BluetoothDevice device, byte[] value);

    void onDescriptorWrite(BluetoothDevice device, BluetoothGattDescriptor descriptor);

    /**
     * ReaderImpl answers this by notifying the transport's next fragment, if it has one.
     */
    void onReadyToNotify(BluetoothDevice device);

    void onNotificationDisabled(BluetoothDevice device);

    void onMtuChanged(BluetoothDevice device, int mtu);
}
