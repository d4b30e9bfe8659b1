package app.ble.session;

/**
 * Listener interface for reader connection life cycle callbacks.
 */
public interface ReaderListener {

    /**
     * Invoked when connection procedure has been initiated.
     */
    void onConnecting();

    /**
     * Invoked when connected.
     */
    void onConnected();

    /**
     * Invoked when connection has been terminated or not established.
     */
    void onDisconnected();

    /**
     * Invoked when an error has occurred during the connection life cycle.
     */
    void onError();

}
