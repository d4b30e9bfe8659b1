/*
 * Milliseconds from System.nanoTime, truncated, so only differences between readings are
 * meaningful.
 */
package app.ble.session;

public final class MonotonicClock {
    public static final long monotonicMillis() {
        return System.nanoTime() / 1000000;
    }
}
