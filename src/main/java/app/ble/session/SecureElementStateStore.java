/*
 * Interface to what the SDK keeps between runs and what it reads about the device. Some methods
 * persist endpoint values: the Seos id, times stored per Seos id, the invitation code, download
 * URLs and the access token. Others report facts about the device and platform, such as NFC, HCE
 * and BLE support, the OS, the manufacturer and model, the SIM operator, root detection and the
 * SDK version. There are also a few generic setters and a reset.
 */
package app.ble.session;

/**
 * What the SDK keeps about the device and its endpoint between runs.
 */
public interface SecureElementStateStore {

    String currentStateToken();

    void recordCompletion(String seosId, long timeMillis);

    void saveSeosIdAt(String seosId, long timeMillis);

    long getLastServerSyncTime(String seosId);

    String getSeosId();

    String initSeosId();

    void saveDirectDownloadUrl(String url);

    void setPendingUrl(String url);

    void saveInvitationCode(String invitationCode);

    String getStoredInvitationCode();

    void reset();

    boolean isHceServiceEnabled();

    boolean isNfcEnabled();

    boolean hasNfcFeature();

    String getOsVersion();

    String getPushProvider();

    boolean isBleCapable();

    boolean isHceCapable();

    String getOpenMobileApi();

    String getDeviceManufacturer();

    String getDeviceModel();

    String getSimOperator();

    boolean isRootDetected();

    String getMobileSdkVersion();

    String getAccessToken();

    void enableHceIfAvailable();

    void setTimestamp(long value);

    void setSecureString(String value);

    void setFlag(boolean enabled);

    long getElapsedSinceCreation();

    long getStoredLong();

    String getSerial();

    String getVersion();

    String getPlatform();

    String getAppId();

    boolean isActive();
}
