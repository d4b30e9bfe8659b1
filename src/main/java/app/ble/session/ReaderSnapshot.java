/*
 * Holds a reader's values fixed at construction and returns them through the Reader getters.
 * Address, name and profile go to the Reader constructor.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.Movement;
import com.assaabloy.mobilekeys.api.ble.Reader;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A copy of a scanned reader's state at one moment, handed to the app.
 */
public class ReaderSnapshot extends Reader {
    private final int rssi;
    private final int rawRssi;
    private final long lastScanTimeStamp;
    private final Movement movement;
    private final Collection<Long> scanHistory;

    public ReaderSnapshot(int rssi, int rawRssi, long lastScanTimeStamp, String address, String name,
                          AdvertisingProfile deviceInfo, Movement movement, Collection<Long> scanHistory) {
        super(address, name, deviceInfo);
        this.rssi = rssi;
        this.rawRssi = rawRssi;
        this.lastScanTimeStamp = lastScanTimeStamp;
        this.movement = movement;
        // The history is copied into a new list, so later changes to the caller's collection do
        // not reach the snapshot. The getter returns this list itself.
        this.scanHistory = new ArrayList<>(scanHistory);
    }

    @Override
    public Movement getMovement() {
        return movement;
    }

    @Override
    public long lastScanTimeStamp() {
        return lastScanTimeStamp;
    }

    @Override
    public int rawRssi() {
        return rawRssi;
    }

    @Override
    public int rssi() {
        return rssi;
    }

    @Override
    public Collection<Long> scanHistory() {
        return scanHistory;
    }
}
