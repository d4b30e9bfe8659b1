/*
 * Time-weighted RSSI average: each call drops readings older than sampleTimeout and blends every
 * remaining one into the previous average with weight 1 - exp(-age / sampleTimeout).
 */
package com.assaabloy.mobilekeys.api.ble.filter;

import android.os.SystemClock;

import java.util.ArrayList;

public class WeightedRunningAverage implements SignalFilter {
    private final long maxAge;
    /**
     * MAX_RSSI marks that no average exists yet, so the first call starts from its own input.
     */
    private double lastAverage = MAX_RSSI;
    private ArrayList<RssiSample> rssiSamples = new ArrayList<>();

    public WeightedRunningAverage(long sampleTimeout) {
        this.maxAge = sampleTimeout;
    }

    private void addMeasurement(Integer rssi) {
        final RssiSample rssiSample = new RssiSample(rssi, SystemClock.elapsedRealtime());
        rssiSamples.add(rssiSample);
    }

    private double calculateRssi(double x) {

        final long timeNow = SystemClock.elapsedRealtime();
        refreshMeasurements(timeNow);

        if (lastAverage != MAX_RSSI) {
            x = lastAverage;
        }

        for (RssiSample rssiSample : rssiSamples) {
            double c = coeff(rssiSample.timestamp, timeNow);
            // Retained readings are blended again on every call. With sampleTimeout 1000, a
            // reading 500 ms old has c about 0.61; the reading just added has age near 0 and c
            // near 1, so it barely moves this result.
            x = x * c + (1 - c) * rssiSample.rssi;
        }

        lastAverage = x;

        return x;
    }

    private double coeff(long timestamp, long timeNow) {
        return Math.exp((timeNow - timestamp) / (double) maxAge * -1);
    }

    private synchronized void refreshMeasurements(final long timeNow) {
        ArrayList<RssiSample> refreshedArrayList = new ArrayList<>();
        for (RssiSample rssiSample : rssiSamples) {
            long age = timeNow - rssiSample.timestamp;
            if (age < maxAge) {
                refreshedArrayList.add(rssiSample);
            }
        }

        rssiSamples = refreshedArrayList;
    }

    @Override
    public double filter(double x) {
        addMeasurement((int) x);
        return calculateRssi(x);

    }
}
