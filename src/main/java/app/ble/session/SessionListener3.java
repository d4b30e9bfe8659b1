package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.SessionState;

/**
 * Receives session start, state changes and close, plus per-device state for lock devices;
 * onConnectRequest supplies the ConnectionResult for a device.
 */
public interface SessionListener3 {

    ConnectionResult onConnectRequest(LockDevice lockDevice);

    void onSessionStarted();

    void onSessionStateChanged(SessionState sessionState);

    void onDeviceStateChanged(LockDevice lockDevice, SessionState sessionState);

    boolean isDeviceAllowed(String s);

    void onSessionClosed();
}
