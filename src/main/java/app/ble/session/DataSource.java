package app.ble.session;

/**
 * Source of a byte array.
 */
public interface DataSource {
    byte[] getData();
}
