package com.assaabloy.mobilekeys.api;

/**
 * Allows callers of {@link com.assaabloy.mobilekeys.api.MobileKeys} to react to the progress of operations.
 *
 * This interface extends {@link com.assaabloy.mobilekeys.api.MobileKeysCallback} to make it easy to have a single
 * callback parameter for these methods.
 */
public interface MobileKeysProgressCallback extends MobileKeysCallback {

    /**
     * Called when progress has been made during pending operations.
     *
     * @param progressEvent the progress event that has occurred.
     */
    void handleMobileKeysTransactionProgress(ProgressEvent progressEvent);
}
