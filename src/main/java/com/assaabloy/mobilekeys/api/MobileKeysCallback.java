package com.assaabloy.mobilekeys.api;

/**
 * Callbacks that can be used to react to results of operations.
 */
public interface MobileKeysCallback {
    /**
     * Mobile Keys transaction completed.
     */
    void handleMobileKeysTransactionCompleted();

    /**
     * Mobile Keys transaction failed.
     * @param exception the cause of the failure.
     */
    void handleMobileKeysTransactionFailed(MobileKeysException exception);
}
