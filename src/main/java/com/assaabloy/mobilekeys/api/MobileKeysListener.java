package com.assaabloy.mobilekeys.api;

/**
 * List of events from Mobile Keys.
 */
public interface MobileKeysListener {
    /**
     * No change.
     */
    int NONE = 0;

    /**
     * Information about endpoint has changed.
     */
    int ENDPOINT_INFO = 1;

    /**
     * Key list has changed.
     */
    int KEYS_CHANGED = 2;

    /**
     * This method is invoked when Mobile Keys data has changed.
     *
     * @param what one of the following:
     *             {@link #NONE} or 0
     *             {@link #ENDPOINT_INFO} or 1
     *             {@link #KEYS_CHANGED} or 2
     */
    void onMobileKeysChanged(int what);

}
