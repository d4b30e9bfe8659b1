/*
 * Smooths RSSI by returning the most frequent value among the last sampleCount readings younger
 * than sampleTimeout, falling back to the raw input when no value repeats.
 */
package com.assaabloy.mobilekeys.api.ble.filter;

import android.os.SystemClock;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class ModeFilter implements SignalFilter {
    private final CircularArray<RssiSample> samples;
    private final long maxAge;

    public ModeFilter(int sampleCount, long sampleTimeout) {
        this.maxAge = sampleTimeout;
        this.samples = new CircularArray<>(sampleCount);
    }

    private int mode(Integer[] array) {
        int max = 1;
        // MIN_RSSI marks that nothing repeated; max starts at 1, so only counts of two or more
        // win, and on a tie the value that first reached the higher count is kept.
        int mode = MIN_RSSI;
        SparseIntArray map = new SparseIntArray();
        for(int elem : array) {
            // Integer.MAX_VALUE is the default for a missing key, so a first sighting stores a
            // count of 1.
            if(map.get(elem, Integer.MAX_VALUE) == Integer.MAX_VALUE) {
                map.put(elem, 1);
            } else {
                int count = map.get(elem) + 1;
                map.put(elem, count);
                if(count > max) {
                    max = count;
                    mode = elem;
                }
            }
        }

        return mode;
    }

    @Override
    public double filter(double x) {
        final long now = SystemClock.elapsedRealtime();
        samples.add(new RssiSample((int) x, now));

        List<RssiSample> rssiSamples = samples.get();
        List<Integer> rssiSamplesFiltered = new ArrayList<>();

        for (RssiSample sample : rssiSamples) {
            long age = now - sample.timestamp;
            if (age < maxAge) {
                rssiSamplesFiltered.add(sample.rssi);
            }
        }

        Integer[] rssiSamplesFilteredArray = rssiSamplesFiltered.toArray(new Integer[0]);
        // For -60, -70, -60 the mode is -60; for -60, -70 nothing repeats and x is returned as
        // given.
        int rssi = mode(rssiSamplesFilteredArray);

        if(rssi != MIN_RSSI) x = rssi;

        return x;
    }
}
