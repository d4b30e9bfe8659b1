/*
 * Exposes a scanned reader's signal data through the Reader API by reading from the inherited
 * signal tracker. The RSSI, timestamp and history overrides each pass one tracker value through,
 * and toSnapshot gathers those values with address, name, deviceInfo and movement into a single
 * ReaderSnapshot.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Movement;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;
import com.assaabloy.mobilekeys.api.ble.profile.CommunicationProfileVersion;

import java.util.Collection;

public class ScannedReader extends Reader {
    public ScannedReader(String str, String str2, AdvertisingProfile advertisingProfile) {
        super(str, str2, advertisingProfile);
    }

    public ScannedReader(String str, String str2, AdvertisingProfile advertisingProfile, SignalFilter filter) {
        super(str, str2, advertisingProfile, filter);
    }

    public ReaderSnapshot toSnapshot() {
        return new ReaderSnapshot(
                getSignalTracker().getFilteredRssi(),
                getSignalTracker().getLastRssi(),
                getSignalTracker().getLastTimestamp(),
                address(),
                getName(),
                deviceInfo,
                getMovement2(),
                getSignalTracker().getRssiHistory()
        );
    }

    /**
     * The version comes from the advertising config held in the inherited deviceInfo, not from the
     * tracker.
     */
    public CommunicationProfileVersion getProfileVersion() {
        return deviceInfo.getAdvertisingConfig().toCommunicationProfileVersion();
    }

    /**
     * Returns getMovement2, so both methods always give the same value.
     */
    @Override
    public Movement getMovement() {
        return getMovement2();
    }

    @Override
    public long lastScanTimeStamp() {
        return getSignalTracker().getLastTimestamp();
    }

    @Override
    public int rawRssi() {
        return getSignalTracker().getLastRssi();
    }

    /**
     * The tracker's filtered value is used here, while rawRssi returns its last raw reading.
     */
    @Override
    public int rssi() {
        return getSignalTracker().getFilteredRssi();
    }

    @Override
    public Collection<Long> scanHistory() {
        return getSignalTracker().getRssiHistory();
    }
}
