package app.ble.session;

/**
 * Supplies the session key, encryption and readiness state to BaseDeviceSession.
 */
public interface CryptoChannel {
    String getChannelName();
    byte[] getSessionKey();
    byte[] encrypt(byte[] apdu);
    int getStatusWord();
    boolean isReady();
    boolean hasMoreData();
    void close();
}
