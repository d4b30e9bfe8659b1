package app.ble.session;

/**
 * Key material for the authenticated key exchange with the server, and which set of defaults it uses.
 */
public interface AkeConfig {
    byte[] getData();

    Defaults getKeys();

    enum Defaults {
        INSTANCE,
        UNPROTECTED
    }
}
