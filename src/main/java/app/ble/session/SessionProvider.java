/*
 * Supplies a Controllable session configuration to whoever calls getSessionConfig.
 */
package app.ble.session;

public interface SessionProvider {
    Controllable getSessionConfig();
}
