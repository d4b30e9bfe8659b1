package app.ble.session;

/**
 * The object ErrorFactory.createError would hand out; the factory always throws, so no member is ever called.
 */
public interface ErrorObject {
}
