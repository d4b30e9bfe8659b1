package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.OpeningType;

import java.util.List;
import java.util.Set;

/**
 * Read-only view of a device's configuration: identity, opening types, BLE channel and timing
 * values, scan settings and RSSI threshold.
 */
public interface DeviceSettings2 {

    /**
     * @return True if the device is verified, otherwise false.
     */
    boolean isVerified();

    /**
     * @return The label of the device.
     */
    String getLabel();

    /**
     * @return The owner of the device.
     */
    String getOwner();

    /**
     * @return The location of the device.
     */
    String getLocation();

    /**
     * @return The opening types of the device.
     */
    Set<OpeningType> getOpeningTypes();

    /**
     * @return The key identifier.
     */
    String getKeyId();

    /**
     * @return True if the device is active, otherwise false.
     */
    boolean isActive();

    /**
     * @return List of channels.
     */
    List<Integer> getChannels();

    /**
     * @return The sequence.
     */
    int getSequence();

    /**
     * @return True if the device is registered, otherwise false.
     */
    boolean isRegistered();

    /**
     * @return The device name.
     */
    String getDeviceName();

    /**
     * @return The TX power.
     */
    int getTxPower();

    /**
     * @return The service UUID of the device.
     */
    String getServiceUuid();

    /**
     * @return True if the device is encrypted else false.
     */
    boolean isEncrypted();

    /**
     * @return True if the device is enabled in background.
     */
    boolean isBackgroundEnabled();

    /**
     * @return The priority.
     */
    int getPriority();

    /**
     * @return The latency.
     */
    int getLatency();

    /**
     * @return The port.
     */
    int getPort();

    /**
     * @return The window.
     */
    int getWindow();

    /**
     * @return The second sequence value.
     */
    int getMaxRetries();

    /**
     * @return The scan interval of the device.
     */
    int getScanInterval();

    /**
     * @return The scan duration of the device.
     */
    long getScanDuration();

    /**
     * @return The RSSI threshold.
     */
    int getRssiThreshold();
}
