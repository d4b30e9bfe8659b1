/*
 * Immutable RSSI reading with its timestamp; the natural order compares RSSI only, so sorting
 * orders samples by signal strength.
 */
package com.assaabloy.mobilekeys.api.ble.filter;

public class RssiSample implements java.lang.Comparable<RssiSample> {
    public final Integer rssi;
    public final long timestamp;

    public RssiSample(Integer rssi, long timestamp) {
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(RssiSample rssiSample) {
        return rssi.compareTo(rssiSample.rssi);
    }
}
