package app.ble.session;

/**
 * Key defined over elliptic-curve domain parameters.
 */
public interface Cryptor extends Key {
}
