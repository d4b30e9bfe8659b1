package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Device;

/**
 * The fragment transport of one BLE opening, driven by the GATT server: connection, MTU, written
 * fragments and fragments read back by the lock.
 */
public interface ConnectionResult {

    boolean onConnected(Device device);

    void onWriteCompleted();

    boolean isChannelReady();

    boolean hasPendingFragments();

    void onMtuChanged(int mtu);

    void onDisconnected();

    byte[] onResponseSent();

    void onDataReceived(byte[] payload);
}
