/*
 * Trimmed running mean of RSSI readings younger than sampleTimeout: each call adds the input,
 * discards stale samples, sorts the rest by RSSI and averages the middle.
 */
package com.assaabloy.mobilekeys.api.ble.filter;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

public class RunningAverageFilter implements SignalFilter {
    private final long maxAge;
    private ArrayList<RssiSample> mRssiSamples = new ArrayList<>();

    public RunningAverageFilter(long sampleTimeout) {
        this.maxAge = sampleTimeout;
    }

    private void addMeasurement(Integer rssi) {
        final RssiSample rssiSample = new RssiSample(rssi, SystemClock.elapsedRealtime());
        mRssiSamples.add(rssiSample);
    }

    private double calculateRssi() {
        double sum = 0;

        refreshMeasurements();
        int size = mRssiSamples.size();
        int start = 0;
        int end = size - 1;

        // Above two samples, size/10 + 1 are dropped from each end: 3 samples leave only the
        // median, while 10 samples drop 2 per end and average 6.
        if (size > 2) {
            start += size / 10 + 1;
            end -= size / 10 + 1;
        }

        for (int i = start; i <= end; i++) {
            sum += mRssiSamples.get(i).rssi;
        }

        return sum / (end - start + 1);
    }

    /**
     * Builds a new list instead of removing in place; the sort here is what lets calculateRssi
     * trim the extremes.
     */
    private synchronized void refreshMeasurements() {
        ArrayList<RssiSample> refreshedArrayList = new ArrayList<>();
        for (RssiSample rssiSample : mRssiSamples) {
            final long timeNow = SystemClock.elapsedRealtime();
            long age = timeNow - rssiSample.timestamp;
            if (age < maxAge) {
                refreshedArrayList.add(rssiSample);
            }
        }

        mRssiSamples = refreshedArrayList;
        Collections.sort(mRssiSamples);
    }

    @Override
    public double filter(double x) {
        addMeasurement((int) x);
        return calculateRssi();
    }
}
