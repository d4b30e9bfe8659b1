/*
 * Tracks a time limit that starts at an instant the caller sets; isExpired turns the timeout into
 * milliseconds and reports true once strictly more than that has passed since the start.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class Deadline {
    private final long timeout;
    private final TimeUnit timeUnit;
    /**
     * Stays 0 until setStartMillis is called, so an unstarted deadline counts from the epoch and
     * reads as expired at once.
     */
    private long startMillis;

    public Deadline(final long timeout, final TimeUnit timeUnit) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    public void setStartMillis(final long startMillis) {
        this.startMillis = startMillis;
    }

    public boolean isExpired() {
        // With 10 SECONDS this returns true only after more than 10000 ms have passed; exactly
        // 10000 ms still counts as not expired.
        return DateTime.now().getMillis() - startMillis > timeUnit.toMillis(timeout);
    }
}
