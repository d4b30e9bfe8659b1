package app.ble.session;

/**
 * Key subtype that adds no members.
 */
public interface ReadableContext extends Key {
}
