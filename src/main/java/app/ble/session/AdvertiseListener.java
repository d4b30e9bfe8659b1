package app.ble.session;

/**
 * Receives the payload of a timed or scheduled callback.
 */
public interface AdvertiseListener<T> {
    void accept(T value);
}
