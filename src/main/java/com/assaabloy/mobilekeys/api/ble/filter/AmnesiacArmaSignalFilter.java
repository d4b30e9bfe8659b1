package com.assaabloy.mobilekeys.api.ble.filter;

import android.os.SystemClock;

/**
 * An ARMA filter that forgets its average when inputs stop arriving for the memory span.
 */
public class AmnesiacArmaSignalFilter extends ArmaSignalFilter {
    public static final long SIGNAL_FILTER_RESET_TIME = 2000;

    private long mLastEventTime;
    private final long mMemorySpan;

    /**
     * @param armaSpeed a value in the range [0.0, 1.0] where a higher value means faster reaction to new measurements
     */
    public AmnesiacArmaSignalFilter(double armaSpeed, long memorySpan) {
        super(armaSpeed);
        mMemorySpan = memorySpan;
    }

    /**
     * @param memorySpan Amnesia time after which the moving average is reset to the current filter input (in milliseconds)
     */
    public AmnesiacArmaSignalFilter(long memorySpan) {
        super();
        mMemorySpan = memorySpan;
    }

    @Override
    public double filter(double x) {
        long timeNow = SystemClock.elapsedRealtime();

        // The first call always resets, because mLastEventTime starts at 0 and elapsed realtime is
        // far larger than any typical span.
        if(timeNow - mLastEventTime >= mMemorySpan) {
            set(x);
        } else {
            x = super.filter(x);
        }

        mLastEventTime = timeNow;
        return x;
    }
}
