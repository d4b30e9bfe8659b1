package app.ble.session;

/**
 * Marker subtype of Context2.
 */
public interface Marker2 extends Context2 {}
