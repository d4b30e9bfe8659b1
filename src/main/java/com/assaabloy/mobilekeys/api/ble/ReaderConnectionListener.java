package com.assaabloy.mobilekeys.api.ble;

/**
 * Callbacks report opening sessions delivered through ReaderConnectionCallback: opened when a
 * session starts, then either failed or closed.
 */
public interface ReaderConnectionListener {
    /**
     * Called when an opening session failed.
     */
    void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus);

    /**
     * Called when an opening session is started.
     */
    void onReaderConnectionOpened(Reader reader, OpeningType openingType);

    /**
     * Called after an opening session was finished.
     */
    void onReaderConnectionClosed(Reader reader, OpeningResult openingResult);
}
