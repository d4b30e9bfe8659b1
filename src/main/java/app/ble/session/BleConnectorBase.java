/*
 * Runs one GATT client session against a reader: connect hands a callback forwarder built from the
 * looper and this object to the subclass's connectToDevice, and the handle methods walk the link
 * through connection, an optional MTU change, service discovery and subscription. After
 * subscribing, each notification goes to the transport and is followed by a write of the
 * transport's next fragment, while write completions are passed on. Every state change is reported
 * to the session listener, and sessionState also tells the descriptor write from fragment writes.
 * Disconnection closes the link, lets the transport close if it was reached and reports the
 * session closed.
 */
package app.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.assaabloy.mobilekeys.api.ble.SessionState;
import com.assaabloy.mobilekeys.api.ble.util.UuidPair;

import java.util.Map;
import java.util.UUID;

/**
 * GATT client of a central opening: connects to the reader, subscribes to the lock characteristic
 * of its service and moves the fragments between that characteristic and the fragment transport.
 * Each subclass connects the way its Android version allows.
 */
public abstract class BleConnectorBase {

    // Client characteristic configuration descriptor of the Bluetooth specification
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final LooperHandle looper;
    /**
     * Only the values are used, in the map's iteration order; the first pair whose service and
     * characteristic both exist is taken.
     */
    private final Map<Integer, ? extends UuidPair> uuidPairs;
    private final SessionListener2 listener;
    /**
     * callbacks supplies the connection priority; gattOptions is only handed out by
     * getGattOptions.
     */
    private final BleGattCallbackRegistry callbacks;
    private final BleGattCallbackRegistry gattOptions;
    private ErrorHandler errorHandler;
    /**
     * Starts CLOSED; handleWriteCompleted uses SUBSCRIBING to tell the descriptor write from
     * fragment writes.
     */
    private SessionState sessionState = SessionState.CLOSED;
    private ReaderDevice device;
    private ConnectionResult connection;
    /**
     * Null before connect and after the disconnection is handled; isCurrent compares by identity,
     * so a callback from another link does not match.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    /**
     * True from STATE_CONNECTED until the disconnection is handled.
     */
    private boolean connected;

    public BleConnectorBase(Context context, LooperHandle looper, Map<Integer, ? extends UuidPair> uuidPairs,
                            SessionListener2 listener, BleGattCallbackRegistry callbacks,
                            BleGattCallbackRegistry gattOptions) {
        this.context = context;
        this.looper = looper;
        this.uuidPairs = uuidPairs;
        this.listener = listener;
        this.callbacks = callbacks;
        this.gattOptions = gattOptions;
    }

    public abstract BluetoothGatt connectToDevice(BluetoothDevice device, GattEventLogger gattCallback);

    /** Asks for a larger MTU; true when the request went out and service discovery waits for it. */
    public abstract boolean shouldReconnect(BluetoothGatt gatt);

    public abstract void onGattError(int error);

    /** Asks for the given connection priority, -1 for none. */
    public abstract void onGattStatusChanged(BluetoothGatt gatt, int status);

    public Context getContext() {
        return context;
    }

    public BleGattCallbackRegistry getGattOptions() {
        return gattOptions;
    }

    public ErrorHandler getErrorHandler() {
        return errorHandler;
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public void setSessionState(SessionState sessionState) {
        this.sessionState = sessionState;
        // Every change, including the repeated TRANSMIT and RECEIVE, reaches the listener.
        listener.onSessionStateChanged(sessionState);
    }

    public boolean isCurrent(BluetoothGatt gatt) {
        return this.gatt == gatt;
    }

    /** Opens a connection to the reader; the transport's fragments then run over it. */
    public void connect(BluetoothDevice bluetoothDevice, ReaderDevice device, ConnectionResult connection) {
        // device and connection are stored before connecting, as the connection-state handling
        // reads both.
        this.device = device;
        this.connection = connection;
        setSessionState(SessionState.CONNECTING);
        this.gatt = connectToDevice(bluetoothDevice, new GattCallbackForwarder(looper, this));
    }

    public void disconnect() {
        // Only asks the stack to disconnect; cleanup and the closed report wait for
        // STATE_DISCONNECTED, and nothing happens once gatt is cleared.
        if (gatt != null) {
            setSessionState(SessionState.DISCONNECTING);
            gatt.disconnect();
        }
    }

    public void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            setSessionState(SessionState.CONNECTED);
            connected = true;
            // The transport can refuse the reader; the link is then dropped before priority or
            // discovery.
            if (!connection.onConnected(device)) {
                disconnect();
                return;
            }
            onGattStatusChanged(gatt, callbacks.getConnectionPriority());
            // When an MTU request went out, discovery is started from handleMtuChanged instead.
            if (!shouldReconnect(gatt)) {
                discoverServices(gatt);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // A disconnection with a non-success status goes to the subclass before cleanup.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onGattError(status);
            }
            gatt.close();
            this.gatt = null;
            this.characteristic = null;
            // The transport has nothing to close if the reader was never reached
            if (connected) {
                connection.onDisconnected();
                connected = false;
            }
            setSessionState(SessionState.CLOSED);
            listener.onSessionClosed(device, sessionState);
        }
    }

    public void handleMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // The status is not checked; the new MTU goes to the transport before discovery starts.
        setSessionState(SessionState.MTU_UPDATED);
        connection.onMtuChanged(mtu);
        discoverServices(gatt);
    }

    public void handleServicesDiscovered(BluetoothGatt gatt, int status) {
        setSessionState(SessionState.DISCOVERED);
        // A service found without the characteristic leaves characteristic null and the search
        // goes on.
        for (UuidPair uuidPair : uuidPairs.values()) {
            BluetoothGattService service = gatt.getService(uuidPair.getServiceUuid());
            if (service != null) {
                characteristic = service.getCharacteristic(uuidPair.getCharacteristicUuid());
                if (characteristic != null) {
                    break;
                }
            }
        }
        // With no match the session ends without subscribing, so onSessionOpened is never called
        // for it.
        if (characteristic == null) {
            disconnect();
            return;
        }
        setSessionState(SessionState.SUBSCRIBING);
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // A characteristic without this descriptor counts as subscribed at once; otherwise the
        // descriptor write's completion finishes the subscription.
        if (descriptor == null) {
            onSubscribed(gatt);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    public void handleWriteCompleted(BluetoothGatt gatt) {
        if (sessionState == SessionState.SUBSCRIBING) {
            onSubscribed(gatt);
            return;
        }
        // Outside SUBSCRIBING, a completed write is a fragment the transport sent.
        connection.onWriteCompleted();
    }

    public void handleCharacteristicChanged(BluetoothGatt gatt, byte[] data) {
        setSessionState(SessionState.RECEIVE);
        // The reader's data goes to the transport first, so its reply can be written straight
        // after.
        connection.onDataReceived(data);
        writeNext(gatt);
    }

    private void onSubscribed(BluetoothGatt gatt) {
        setSessionState(SessionState.SUBSCRIBED);
        // The session counts as open only here, and the transport's first fragment goes out right
        // after.
        listener.onSessionOpened(device, sessionState);
        writeNext(gatt);
    }

    private void discoverServices(BluetoothGatt gatt) {
        setSessionState(SessionState.DISCOVERING);
        gatt.discoverServices();
    }

    // Writes the transport's next fragment, if it has one
    private void writeNext(BluetoothGatt gatt) {
        byte[] fragment = connection.onResponseSent();
        // A null fragment writes nothing; the next notification tries again.
        if (fragment != null) {
            setSessionState(SessionState.TRANSMIT);
            characteristic.setValue(fragment);
            gatt.writeCharacteristic(characteristic);
        }
    }
}
