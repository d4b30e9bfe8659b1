package com.assaabloy.mobilekeys.api.hce;

/**
 * Decides, when a reader is seen, whether an NFC opening is to be attempted.
 */
public interface AttemptNfcPredicate {
    boolean attemptNfc();
}
