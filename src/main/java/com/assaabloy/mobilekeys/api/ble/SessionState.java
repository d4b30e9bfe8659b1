package com.assaabloy.mobilekeys.api.ble;

/**
 * Each state carries two flags fixed at declaration: whether it is final and whether an error in
 * it may trigger a reconnect. Only CLOSED and TIMEOUT are final, and only the four states up to
 * DISCOVERING allow reconnecting.
 */
public enum SessionState {
    /**
     * The reader has started a connection process.
     */
    CONNECTING(false, true),
    /**
     * The connection priority for the connection is being requested.
     */
    REQUEST_CONNECTION_PRIORITY(false, true),
    /**
     * A connection has been successfully made to the reader.
     */
    CONNECTED(false, true),
    /**
     * Discovering the available BLE characteristics.
     */
    DISCOVERING(false, true),
    /**
     * Discovery of BLE characteristics has finished.
     */
    DISCOVERED(false, false),
    /**
     * A MTU size update has been requested. The actual MTU size is not available yet.
     */
    REQUESTING_MTU_UPDATE(false, false),
    /**
     * A forced MTU update has succeeded and the actual MTU size is now known.
     */
    MTU_UPDATED(false, false),
    /**
     * Subscribing for notifications from the reader.
     */
    SUBSCRIBING(false, false),
    /**
     * Subscribed to notifications from the reader.
     */
    SUBSCRIBED(false, false),
    /**
     * Subscribed and in receiving operating mode.
     */
    RECEIVE(false, false),
    /**
     * Subscribed and in transmitting operating mode.
     */
    TRANSMIT(false, false),
    /**
     * The subscription for notifications from the reader has been cancelled.
     */
    UNSUBSCRIBED(false, false),
    /**
     * Disconnecting from the reader.
     */
    DISCONNECTING(false, false),
    /**
     * Disconnected from the reader.
     */
    DISCONNECTED(false, false),
    /**
     * The session with the reader is closed.
     */
    CLOSED(true, false),
    /**
     * The session with the reader has expired after an inactivity timeout.
     */
    TIMEOUT(true, false);


    /**
     * True only for CLOSED and TIMEOUT; no other state reports itself as final.
     */
    private final boolean finalState;
    /**
     * True only for CONNECTING, REQUEST_CONNECTION_PRIORITY, CONNECTED and DISCOVERING; from
     * DISCOVERED onward an error is not retried.
     */
    private final boolean canReconnect;

    SessionState(boolean finalState, boolean canReconnect) {
        this.finalState = finalState;
        this.canReconnect = canReconnect;
    }

    /**
     * Tells whether this session is in a further state that can reconnect on error.
     *
     * @return <code>true</code> if this session is in a further state that can reconnect on error,
     * in all other cases <code>false</code>.
     */
     public boolean canReconnect() {
        // The value is fixed per constant, so reordering or adding states requires choosing this
        // flag explicitly in the constructor call.
        return canReconnect;
    }

     /**
     * Tells whether or not this session state is final and cannot be left.
     *
     * @return <code>true</code> if this session state is final and cannot be left,
     * <code>false</code> if this session state can be left.
     */
    public boolean isFinal() {
        return finalState;
    }
}
