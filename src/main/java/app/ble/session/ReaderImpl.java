/*
 * Runs the phone as a GATT server that locks connect to. startScan opens the server and publishes
 * one primary service with a write-and-notify characteristic. The GattEventHandler callbacks then
 * track each accepted lock by address. Each write from a lock goes to its ConnectionResult, and
 * after each write or finished notification the next fragment that result offers is notified back.
 * stopScan reports every tracked lock closed, clears the tracking and closes the server, so a
 * later startScan opens a new one.
 */
package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.SessionState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The phone's GATT server in peripheral mode: a lock connects, writes its fragments to the lock
 * characteristic and gets the phone's fragments back as notifications.
 */
public final class ReaderImpl extends BleController implements GattEventHandler {

    // Client characteristic configuration descriptor of the Bluetooth specification
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The channel code is ORed into the low bits of this base to form the characteristic UUID. For
     * example, code 1 gives 0000AA00-0000-1000-8000-00177A000001.
     */
    private static final UUID LOCK_CHARACTERISTIC_UUID_BASE = UUID.fromString("0000AA00-0000-1000-8000-00177A000000");

    /**
     * Both maps are keyed by device address and are filled, emptied and cleared together. A lock
     * is in one map only if it is in the other.
     */
    private final Map<String, LockDevice> devices = new HashMap<>();
    private final Map<String, ConnectionResult> connections = new HashMap<>();
    private BluetoothGattServer server;
    private BluetoothGattCharacteristic characteristic;
    /**
     * Starts true, so connecting locks are accepted until setScanning(false) is called.
     */
    private boolean scanning = true;

    public ReaderImpl(LooperHandle host, Context context, SessionListener3 listener, DeviceSettings2 settings) {
        super(host, context, listener, settings);
    }

    @Override
    public boolean startScan() {
        // If the server is already open, no second service is added and the call reports success.
        if (server != null) {
            return true;
        }
        GattServerCallback callback = new GattServerCallback(getHost(), this, null);
        server = getBluetoothManager().openGattServer(getContext(), callback);
        if (server == null) {
            return false;
        }
        // The callback gets the server only after it is opened, because openGattServer needs the
        // callback first.
        callback.setGattServer(server);
        // Takes the first channel code of the status; an empty channel list would throw here.
        int code = getStatus().getChannels().get(0);
        characteristic = new BluetoothGattCharacteristic(
                new UUID(LOCK_CHARACTERISTIC_UUID_BASE.getMostSignificantBits(), LOCK_CHARACTERISTIC_UUID_BASE.getLeastSignificantBits() | code),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(getStatus().getServiceUuid()),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        // The result of addService becomes the result of startScan.
        return server.addService(service);
    }

    @Override
    public boolean stopScan() {
        if (server == null) {
            return false;
        }
        for (LockDevice device : devices.values()) {
            getSettings().onDeviceStateChanged(device, SessionState.CLOSED);
        }
        devices.clear();
        connections.clear();
        server.close();
        server = null;
        return true;
    }

    // While off, locks that connect are turned away
    @Override
    public void setScanning(boolean enable) {
        scanning = enable;
    }

    @Override
    public boolean sendCommand(String id, byte[] message) {
        // One characteristic is shared by all locks, so its value is set just before each
        // notification. confirm=false sends a notification, not an indication. The server and
        // characteristic exist only after a successful startScan.
        characteristic.setValue(message);
        return server.notifyCharacteristicChanged(getBluetoothManager().getAdapter().getRemoteDevice(id), characteristic, false);
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        LockDevice lock = new LockDevice(device.getAddress(), device.getName());
        // A lock is kept only if scanning is on, its address is allowed, the settings return a
        // ConnectionResult and that result accepts the lock. Otherwise the link is cancelled and
        // nothing is stored.
        ConnectionResult connection = scanning && getSettings().isDeviceAllowed(device.getAddress())
                ? getSettings().onConnectRequest(lock) : null;
        if (connection == null || !connection.onConnected(lock)) {
            server.cancelConnection(device);
            return;
        }
        lock.setConnected(true);
        devices.put(device.getAddress(), lock);
        connections.put(device.getAddress(), connection);
        getSettings().onSessionStateChanged(SessionState.CONNECTED);
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        // Devices that were turned away on connect are not in the maps, so they are ignored. A
        // tracked lock always has a connection, so connection is not null when lock is not.
        LockDevice lock = devices.remove(device.getAddress());
        ConnectionResult connection = connections.remove(device.getAddress());
        if (lock != null) {
            lock.setConnected(false);
            connection.onDisconnected();
            getSettings().onDeviceStateChanged(lock, SessionState.DISCONNECTED);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothDevice device, byte[] value) {
        ConnectionResult connection = connections.get(device.getAddress());
        if (connection != null) {
            connection.onDataReceived(value);
            sendNext(device, connection);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothDevice device, BluetoothGattDescriptor descriptor) {
        // Reports subscription on any descriptor write, without checking which descriptor or value
        // was written.
        getSettings().onSessionStateChanged(SessionState.SUBSCRIBED);
    }

    @Override
    public void onReadyToNotify(BluetoothDevice device) {
        ConnectionResult connection = connections.get(device.getAddress());
        if (connection != null) {
            connection.onWriteCompleted();
            sendNext(device, connection);
        }
    }

    @Override
    public void onNotificationDisabled(BluetoothDevice device) {
        getSettings().onSessionStateChanged(SessionState.UNSUBSCRIBED);
    }

    @Override
    public void onMtuChanged(BluetoothDevice device, int mtu) {
        ConnectionResult connection = connections.get(device.getAddress());
        if (connection != null) {
            connection.onMtuChanged(mtu);
        }
    }

    // Notifies the transport's next fragment, if it has one
    private void sendNext(BluetoothDevice device, ConnectionResult connection) {
        // A null fragment means nothing is waiting, and sending resumes on the next write or
        // finished notification.
        byte[] fragment = connection.onResponseSent();
        if (fragment != null) {
            sendCommand(device.getAddress(), fragment);
        }
    }
}
