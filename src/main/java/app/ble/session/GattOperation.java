package app.ble.session;

import android.bluetooth.BluetoothGatt;

/**
 * One GATT event, run on the connector's looper against the connection it came from.
 */
public abstract class GattOperation implements Runnable {

    private final BluetoothGatt gatt;
    private final BleConnectorBase queue;

    public GattOperation(BluetoothGatt gatt, BleConnectorBase queue) {
        this.gatt = gatt;
        this.queue = queue;
    }

    public abstract void execute(BluetoothGatt gatt);

    @Override
    public void run() {
        // Events of a connection that was already replaced or closed are dropped
        if (queue.isCurrent(gatt)) {
            execute(gatt);
        }
    }
}
