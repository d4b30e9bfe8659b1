package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Device;

/**
 * Represents a lock device in connected or disconnected state.
 * Extends detected device data and adds the device connection status.
 */
public class LockDevice extends Device {
    private boolean connected;

    public LockDevice(String address, String vendorDeviceInfo) {
        super(address, vendorDeviceInfo);
    }

    /**
     * Set device connection status.
     * @param connected true - if device is in connected state, false - otherwise.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Check current device connection status.
     * @return true - if device is in connected state, false - otherwise.
     */
    public boolean isConnected() {
        return connected;
    }

}
