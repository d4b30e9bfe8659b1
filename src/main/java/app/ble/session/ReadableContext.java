package app.ble.session;

/**
 * Context2 subtype that adds no members.
 */
public interface ReadableContext extends Context2 {
}
