/*
 * Contract for an object told about connects and disconnects that also reports whether it is
 * ready.
 */
package app.ble.session;

public interface SessionListener {
    void onConnected(Action action);

    boolean isReady();

    void onDisconnected();
}
