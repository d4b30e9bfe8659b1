/*
 * Declares a readiness check plus adding, removing and dispatching to session providers.
 */
package app.ble.session;

public interface SessionSource {
    boolean isReady();

    void addListener(SessionProvider sessionProvider);

    void removeListener(SessionProvider sessionProvider);

    void dispatchEvent(SessionProvider listener);
}
