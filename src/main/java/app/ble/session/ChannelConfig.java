package app.ble.session;

/**
 * What the software card's file system is handed with its keys when the session personalizes it.
 */
public interface ChannelConfig {
}
