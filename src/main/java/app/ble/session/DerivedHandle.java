package app.ble.session;

/**
 * The shareable object that an applet hands to another through the card runtime.
 */
public interface DerivedHandle extends AuthResult {
}
