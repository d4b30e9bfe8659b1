package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Device;
import com.assaabloy.mobilekeys.api.ble.Movement;
import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.filter.AmnesiacArmaSignalFilter;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

/**
 * Represents a reader device. Signal samples are passed through a filter, and
 * the filtered RSSI is used to estimate movement towards or away from the device.
 */
public class ReaderDevice extends Device {

    private boolean initialized = false;
    private Movement movement = Movement.STATIC;
    public AdvertisingProfile deviceInfo;

    private final RssiTracker signalTracker;

    private int lastRssi = Integer.MIN_VALUE;

    /** RSSI threshold towards or away movement. */
    private static final int MOVEMENT_THRESHOLD = 15;

    public ReaderDevice(final String address, final String name, final AdvertisingProfile deviceInfo) {
        // Default filter with weight 0.6 and a 2000 ms window.
        this(address, name, deviceInfo, new AmnesiacArmaSignalFilter(0.6, 2000L));
    }

    public ReaderDevice(final String address, final String name, final AdvertisingProfile deviceInfo,
                        final SignalFilter filter) {
        super(address, name);
        this.deviceInfo = deviceInfo;
        this.signalTracker = new RssiTracker(filter);
    }

    /**
     * Set entity attributes based on container data.
     *
     * @param packet The container data.
     * @param deviceInfo Proto device definition.
     * @param sensitivity Sensitivity definition.
     */
    public void update(final PooledPacket packet, final AdvertisingProfile deviceInfo, final RssiSensitivity sensitivity) {
        // The packet index is taken as the RSSI sample.
        final int rssi = packet.getIndex();
        final long timestamp = packet.getTimestamp();

        this.deviceInfo = deviceInfo;
        setName(deviceInfo.getProfileName());
        addSignal(rssi, timestamp, sensitivity);
    }

    /**
     * Adds a signal sample and updates the movement. Samples with a
     * non-negative RSSI are ignored.
     *
     * @param rssi The RSSI value.
     * @param timestamp The sample timestamp.
     * @param sensitivity Sensitivity definition.
     */
    public void addSignal(final int rssi, final long timestamp, final RssiSensitivity sensitivity) {
        // Non-negative readings are dropped, leaving the filter and movement unchanged.
        if (rssi >= 0) return;
        signalTracker.addSample(rssi, timestamp, sensitivity);
        updateMovement(signalTracker.getFilteredRssi());
    }

    public void markInitialized() {
        this.initialized = true;
    }

    /**
     *
     * @return The proto device definition.
     */
    public AdvertisingProfile getDeviceInfo() {
        return deviceInfo;
    }

    public RssiTracker getSignalTracker() {
        return signalTracker;
    }

    public Movement getMovement2() {
        return movement;
    }

    /**
     * lastRssi moves only when the change exceeds 15 either way, so slow drift adds up until it
     * crosses the threshold. The first sample always gives TOWARDS, since lastRssi starts at
     * Integer.MIN_VALUE and the difference is huge.
     */
    private void updateMovement(final int latestRssi) {
        final int diff = latestRssi - lastRssi;
        if (diff > MOVEMENT_THRESHOLD) {
            this.movement = Movement.TOWARDS;
            lastRssi = latestRssi;
        } else if (diff < -MOVEMENT_THRESHOLD) {
            this.movement = Movement.AWAY;
            lastRssi = latestRssi;
        } else {
            this.movement = Movement.STATIC;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Equality and hash depend only on the address, so updates to name, profile or signal do not
     * change set or map membership.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReaderDevice)) return false;
        final ReaderDevice that = (ReaderDevice) obj;
        return super.address().equals(that.address());
    }

    @Override
    public int hashCode() {
        return address().hashCode();
    }

}
