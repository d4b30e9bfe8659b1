/*
 * Callbacks for a reader session, from opening through state changes to closing.
 */
package app.ble.session;

import com.assaabloy.mobilekeys.api.ble.SessionState;

// Listener for reader session state.
public interface SessionListener2 {
    /**
     * Decides whether to try again, given the elapsed time in milliseconds.
     */
    boolean shouldRetry(ReaderDevice device, int elaspedTimeMs);

    void onSessionOpened(ReaderDevice device, SessionState sessionState);

    void onSessionStateChanged(SessionState sessionState);

    void onSessionClosed(ReaderDevice device, SessionState sessionState);
}
