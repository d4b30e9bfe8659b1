package app.ble.session;

/**
 * The transport that SecureElementConnections hands to the file system of the software card.
 */
public class ApduTransport implements ChannelConfig {
}
