package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity;
import com.assaabloy.mobilekeys.api.ble.filter.AmnesiacArmaSignalFilter;
import com.assaabloy.mobilekeys.api.ble.filter.SignalFilter;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Queue;

public final class RssiTracker {

    /**
     * The maximum size of the RSSI history.
     */
    public static final int MAX_HISTORY = 50;

    /**
     * The default RSSI value.
     */
    private static final int DEFAULT_RSSI = -127;

    private final SignalFilter signalFilter;

    private int filteredRssi;

    private int lastRssi;

    private long lastTimestamp;

    private final Queue<Long> rssiHistory = new ArrayDeque<>(MAX_HISTORY);


    /**
     * Creates a new {@link RssiTracker} instance with the {@link AmnesiacArmaSignalFilter} signal filter.
     */
    public RssiTracker() {
        this(new AmnesiacArmaSignalFilter(0.6, 2000L));
    }


    public RssiTracker(SignalFilter signalFilter) {
        this.signalFilter = signalFilter;
        this.filteredRssi = DEFAULT_RSSI;
    }


    public int getFilteredRssi() {
        return filteredRssi;
    }

    public Collection<Long> getRssiHistory() {
        return rssiHistory;
    }


    /**
     * Applies the filter to the RSSI value and updates the history.
     *
     * @param rssi The current RSSI value.
     * @param timestamp The timestamp of the current RSSI value.
     * @param rssiSensitivity The sensitivity of the RSSI.
     */
    public void addSample(int rssi, long timestamp, RssiSensitivity rssiSensitivity) {
        this.lastTimestamp = timestamp;
        filteredRssi = (int) signalFilter.filter(rssi) + rssiSensitivity.value();
        lastRssi = rssi;
        rssiHistory.add(timestamp);
        if (rssiHistory.size() > MAX_HISTORY) {
            rssiHistory.remove();
        }
    }


    public long getLastTimestamp() {
        return lastTimestamp;
    }


    public int getLastRssi() {
        return lastRssi;
    }


}
