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
                getSignalTracker().getRssi(),
                getSignalTracker().getRawRssi(),
                getSignalTracker().getLastScanTimeStamp(),
                address(),
                getName(),
                deviceInfo,
                getMovement2(),
                getSignalTracker().getScanHistory()
        );
    }

    public CommunicationProfileVersion getProfileVersion() {
        return deviceInfo.getAdvertisingConfig().toCommunicationProfileVersion();
    }

    @Override
    public Movement getMovement() {
        return getMovement2();
    }

    @Override
    public long lastScanTimeStamp() {
        return getSignalTracker().getLastScanTimeStamp();
    }

    @Override
    public int rawRssi() {
        return getSignalTracker().getRawRssi();
    }

    @Override
    public int rssi() {
        return getSignalTracker().getRssi();
    }

    @Override
    public Collection<Long> scanHistory() {
        return getSignalTracker().getScanHistory();
    }
}
