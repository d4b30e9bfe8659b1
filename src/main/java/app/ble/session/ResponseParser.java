package app.ble.session;

/**
 * Handed to the secure element connection by SecureElementConnections; no call reads it.
 */
public class ResponseParser {
}
