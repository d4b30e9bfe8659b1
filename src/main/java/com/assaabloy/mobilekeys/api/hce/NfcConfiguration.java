/*
 * Immutable set of NFC opening parameters, built through the nested Builder. The Builder starts
 * from the NfcParameters defaults and checks some values as they are set. Each setter returns the
 * builder for chaining. build copies the current values into a new configuration, so one builder
 * can produce several.
 */
package com.assaabloy.mobilekeys.api.hce;

public class NfcConfiguration implements NfcParameters {

    private final AttemptNfcPredicate attemptNfcPredicate;
    private final boolean attemptNfcWithScreenOff;
    private final int timeout;
    private final int numberOfNfcTransactionsNeeded;
    private final int transactionBackOff;

    /**
     * Package-private, so code outside the package gets instances only through Builder.
     */
    NfcConfiguration(boolean attemptNfcWithScreenOff, int timeout, int transactionBackOff, int numberOfNfcTransactionsNeeded, AttemptNfcPredicate attemptNfcPredicate) {
        this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
        this.timeout = timeout;
        this.transactionBackOff = transactionBackOff;
        this.numberOfNfcTransactionsNeeded = numberOfNfcTransactionsNeeded;
        this.attemptNfcPredicate = attemptNfcPredicate;
    }

    @Override
    public AttemptNfcPredicate attemptNfcPredicate() {
        return this.attemptNfcPredicate;
    }

    @Override
    public boolean attemptNfcWithScreenOff() {
        return this.attemptNfcWithScreenOff;
    }

    @Override
    public int numberOfNfcTransactionsNeeded() {
        return this.numberOfNfcTransactionsNeeded;
    }

    @Override
    public int timeout() {
        return this.timeout;
    }

    @Override
    public int transactionBackOff() {
        return this.transactionBackOff;
    }

    public static class Builder {
        private boolean attemptNfcWithScreenOff;
        private int timeout;
        private int transactionBackOff;
        private int numberOfNfcTransactionsNeeded;
        private AttemptNfcPredicate attemptNfcPredicate;

        public Builder(){
            this.attemptNfcWithScreenOff = false;
            this.timeout = NfcParameters.DEFAULT_TIMEOUT;
            this.transactionBackOff = NfcParameters.DEFAULT_TRANSACTION_BACKOFF;
            this.numberOfNfcTransactionsNeeded = NfcParameters.DEFAULT_NUMBER_OF_NFC_TRANSACTIONS;
            // The default predicate allows every NFC attempt.
            this.attemptNfcPredicate = ()-> true;
        }

        public NfcConfiguration build() {
            return new NfcConfiguration(
                    this.attemptNfcWithScreenOff, this.timeout, this.transactionBackOff, this.numberOfNfcTransactionsNeeded, this.attemptNfcPredicate
            );
        }
        public Builder setAttemptNfcPredicate(AttemptNfcPredicate attemptNfcPredicate){
            this.attemptNfcPredicate = attemptNfcPredicate;
            return this;
        }
        public Builder setNumberOfNfcTransactionsNeeded(int numTxs) {
            // Values below 1 are ignored without error and the previous value stays, e.g.
            // setNumberOfNfcTransactionsNeeded(0) keeps the default of 1.
            if(numTxs >= 1) {
                this.numberOfNfcTransactionsNeeded = numTxs;
            };
            return this;
        }
        public Builder setTimeout(int timeout) {
            // Unlike the other numeric setters, this one accepts any timeout, including zero or
            // negative values.
            this.timeout = timeout;
            return this;
        }
        public Builder setTransactionBackOff(int transactionBackOff) {
            // Only 0 to 2000 inclusive is accepted; 2500 or -1 leave the old value, which defaults
            // to 2000, without any error.
            if(transactionBackOff >= 0 && transactionBackOff <= 2000) {
                this.transactionBackOff = transactionBackOff;
            }
            return this;
        }
        /**
         * Screen-off attempts stay disabled unless this is called with true.
         */
        public Builder unsafe_setAttemptNfcWithScreenOff(boolean attemptNfcWithScreenOff) { this.attemptNfcWithScreenOff = attemptNfcWithScreenOff; return this; }
    }

}
