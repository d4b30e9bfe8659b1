/*
 * STAND-IN, not part of the app: the lock side of a central BLE opening, for tests on this machine.
 * It offers the lock service with its characteristic, sends the lock's messages to the phone as
 * notifications and keeps the fragments the phone wrote. It speaks through the callback of the
 * phone's GATT connection, in place of the Bluetooth stack; no radio and no real lock are involved.
 *
 * Fragments: one header byte (type in the top three bits, index in the low five), then the payload.
 * A command goes as one single fragment (type 0); the end of transfer is a last fragment (type 3)
 * whose payload is the opening status (1 = success).
 */
package stubs.blereader;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StandInBleReader {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic characteristic;
    private final List<byte[]> written = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback callback;

    public StandInBleReader(UUID serviceUuid, UUID characteristicUuid) {
        service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
    }

    /** The lock service, to offer on the phone's GATT connection. */
    public BluetoothGattService getService() {
        return service;
    }

    /** The phone's GATT connection to this reader and the callback the phone gave it. */
    public void attach(BluetoothGatt gatt, BluetoothGattCallback callback) {
        this.gatt = gatt;
        this.callback = callback;
    }

    public void acceptConnection() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Takes the fragment the phone last wrote to the characteristic. */
    public void confirmWrite() {
        written.add(characteristic.getValue());
        callback.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS);
    }

    public void sendCommand(byte[] command) {
        notifyPhone((byte) 0x00, command);
    }

    public void sendEndOfTransfer(byte status) {
        notifyPhone((byte) 0x60, new byte[]{status});
    }

    public void disconnect() {
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    public List<byte[]> getWritten() {
        return written;
    }

    private void notifyPhone(byte header, byte[] payload) {
        byte[] fragment = new byte[payload.length + 1];
        fragment[0] = header;
        System.arraycopy(payload, 0, fragment, 1, payload.length);
        characteristic.setValue(fragment);
        callback.onCharacteristicChanged(gatt, characteristic);
    }
}
