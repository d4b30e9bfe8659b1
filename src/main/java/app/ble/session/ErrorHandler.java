package app.ble.session;

/**
 * Told of a GATT error status that ended a connection to a reader.
 */
public interface ErrorHandler {

    void handleGattError(int status);
}
