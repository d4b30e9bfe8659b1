/*
 * Immutable pair of a value and the timestamp the caller supplies for it; the class never reads a
 * clock itself.
 */
package app.ble.session;

public final class TimedValue<T> {
    private final long    timestamp;
    private final T       value;

    public TimedValue(T value, long timestamp)
    {
        this.value = value;
        this.timestamp = timestamp;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public T getValue() {
        return value;
    }
}
