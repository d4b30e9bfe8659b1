/*
 * Callbacks that receive a Reader when it appears, changes or disappears.
 */
package com.assaabloy.mobilekeys.api.ble;

public interface ReaderVisibilityListener
{
    void onReaderAppeared(Reader reader);

    void onReaderDisappeared(Reader reader);

    void onReaderUpdated(Reader reader);
}
