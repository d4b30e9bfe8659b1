/*
 * Holds the four settings of a retry schedule, fixed at construction: the first delay, the factor
 * for the delays, the most attempts, and the unit the delay is read in.
 */
package app.ble.session;

import java.util.concurrent.TimeUnit;

/**
 * How often and how fast {@link RetryingTask} retries: a first delay, multiplied after each attempt.
 */
public class RetryPolicy {

    private final int initialDelay;
    private final int backoffMultiplier;
    private final int maxAttempts;
    /**
     * The unit for initialDelay; the delay is a plain int, so its meaning depends on this unit.
     */
    private final TimeUnit timeUnit;

    public RetryPolicy(int initialDelay, int backoffMultiplier, int maxAttempts, TimeUnit timeUnit) {
        this.initialDelay = initialDelay;
        this.backoffMultiplier = backoffMultiplier;
        this.maxAttempts = maxAttempts;
        this.timeUnit = timeUnit;
    }

    /**
     * The default is a first delay of 1000 ms, a factor of 2 and at most 3 attempts.
     */
    public static RetryPolicy defaultPolicy() {
        return new RetryPolicy(1000, 2, 3, TimeUnit.MILLISECONDS);
    }

    public int initialDelay() {
        return initialDelay;
    }

    public int backoffMultiplier() {
        return backoffMultiplier;
    }

    public int maxAttempts() {
        return maxAttempts;
    }

    public TimeUnit timeUnit() {
        return timeUnit;
    }
}
