package app.ble.session;

/**
 * Timing and end-of-transfer settings of a BLE opening session.
 */
public interface SessionSettings {

    boolean shouldNegotiateMtu();

    int getConnectionTimeout();

    int getDisconnectionTimeout();

    int getApduTimeout();

    int getApduFragmentTimeout();

    byte[] getEotPayload();
}
