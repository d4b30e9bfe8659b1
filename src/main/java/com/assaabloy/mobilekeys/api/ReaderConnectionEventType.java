package com.assaabloy.mobilekeys.api;

/**
 * Event type on which a reader connection event was triggered.
 */
public enum ReaderConnectionEventType {
    /**
     * A connection with reader has been opened.
     */
    OPENED,

    /**
     * A connection with reader has been closed.
     */
    CLOSED,

    /**
     * Informational event.
     */
    INFO,
}
