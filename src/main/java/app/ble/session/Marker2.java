package app.ble.session;

/**
 * Marker subtype of Key.
 */
public interface Marker2 extends Key {}
