package app.ble.session;

/**
 * The status a {@link Listing} event reports; the event sends it by its constant name. No file in the tree makes
 * a Listing or names a value, so none is declared here.
 */
public enum Level {
}
