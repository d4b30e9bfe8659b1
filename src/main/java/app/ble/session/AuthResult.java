/*
 * Empty marker interface; implementers share only the type.
 */
package app.ble.session;

public interface AuthResult {}
