package com.assaabloy.mobilekeys.api.hce;

/**
 * Default values; NfcConfiguration.Builder starts from these and overrides all three getters.
 */
public interface NfcParameters {
    /**
     * Default transaction back-off.
     */
    public int DEFAULT_TRANSACTION_BACKOFF = 2000;
    /**
     * Default NFC timeout.
     */
    public int DEFAULT_TIMEOUT = 2000;
    /**
     * Default number of NFC transactions needed.
     */
    public int DEFAULT_NUMBER_OF_NFC_TRANSACTIONS = 1;

    /**
     * Predicate determining whether the SDK should attempt opening with NFC.
     */
    AttemptNfcPredicate attemptNfcPredicate();
    /**
     * Whether to attempt to do NFC openings with the screen off or not.
     * @return {@code true} if SDK should do NFC openings while screen is off, {@code false} otherwise.
     */
    boolean attemptNfcWithScreenOff();

    /**
     * Minimum number of NFC transactions needed to fulfill the complete opening operation.
     * @return Number of transactions minimum needed for an opening to be considered successful.
     */
    default int numberOfNfcTransactionsNeeded(){
        // Implementers that do not override these get the same values as a fresh Builder.
        return DEFAULT_NUMBER_OF_NFC_TRANSACTIONS;
    }
    /**
     * Time to do an NFC transaction before considering it a timeout.
     * @return Timeout value.
     */
    default int timeout(){
        return DEFAULT_TIMEOUT;
    }
    /**
     * Time to wait between successful NFC transactions.
     * @return Back-off value.
     */
    default public int transactionBackOff(){
        return DEFAULT_TRANSACTION_BACKOFF;
    }
}
