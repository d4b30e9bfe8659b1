/*
 * Relays GATT events to a BleConnectorBase by wrapping each one in a GattOperation and posting it
 * through a LooperHandle, so the handling runs when that handle processes the message rather than
 * inside the callback itself. Every override first passes the event to the superclass. It then
 * captures the event's values and posts an operation whose execute calls the matching queue
 * handler with the gatt it is given. The handle is held through a weak reference, while the queue
 * is held strongly and shared by every posted operation.
 */
package app.ble.session;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.lang.ref.WeakReference;

/**
 * Gatt callback that posts each BLE event to the LooperHandle as an operation
 * which is then run against the queue.
 */
public class GattCallbackForwarder extends GattEventLogger {

    /**
     * Held weakly so that this callback object does not by itself keep the handle reachable.
     */
    private final WeakReference<LooperHandle> callbackRef;
    private final BleConnectorBase queue;

    public GattCallbackForwarder(final LooperHandle handler, final BleConnectorBase queue) {
        this.callbackRef = new WeakReference<>(handler);
        this.queue = queue;
    }

    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // The value is read now, so the operation works on this event's bytes rather than on
        // whatever the characteristic holds when it runs.
        final byte[] data = characteristic.getValue();
        callbackRef.get().sendMessage(new GattOperation(gatt, queue) {
            @Override
            public void execute(final BluetoothGatt operationGatt) {
                queue.handleCharacteristicChanged(operationGatt, data);
            }
        });
    }

    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
                                      final int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // Characteristic writes and descriptor writes both end in handleWriteCompleted, and the
        // write status is not passed on.
        callbackRef.get().sendMessage(new GattOperation(gatt, queue) {
            @Override
            public void execute(final BluetoothGatt operationGatt) {
                queue.handleWriteCompleted(operationGatt);
            }
        });
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status,
                                        final int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // status and newState are captured from this event, so the handler sees the values that
        // caused it.
        callbackRef.get().sendMessage(new GattOperation(gatt, queue) {
            @Override
            public void execute(final BluetoothGatt operationGatt) {
                queue.handleConnectionStateChange(operationGatt, status, newState);
            }
        });
    }

    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,
                                  final int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        callbackRef.get().sendMessage(new GattOperation(gatt, queue) {
            @Override
            public void execute(final BluetoothGatt operationGatt) {
                queue.handleWriteCompleted(operationGatt);
            }
        });
    }

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
        super.onMtuChanged(gatt, mtu, status);
        // The negotiated mtu and its status travel with the operation, unchanged.
        callbackRef.get().sendMessage(new GattOperation(gatt, queue) {
            @Override
            public void execute(final BluetoothGatt operationGatt) {
                queue.handleMtuChanged(operationGatt, mtu, status);
            }
        });
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        super.onServicesDiscovered(gatt, status);
        callbackRef.get().sendMessage(new GattOperation(gatt, queue) {
            @Override
            public void execute(final BluetoothGatt operationGatt) {
                queue.handleServicesDiscovered(operationGatt, status);
            }
        });
    }
}
