/*
 * Holds in final fields what an ADF selection settled on: the selected ADF, its diversifier, and
 * the encryption and hash algorithms. algorithmInfo creates a new AlgorithmInfo from the two
 * algorithms on each call.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;

public class SelectionResult {

    private final Oid selectedAdf;
    private final Diversifier diversifier;
    private final HashAlgorithm hashAlgorithm;
    private final EncryptionAlgorithm encryptionAlgorithm;

    /**
     * Parameter order is encryption algorithm, hash algorithm, ADF, diversifier, which differs
     * from the field order; no argument is checked for null.
     */
    public SelectionResult(final EncryptionAlgorithm encryptionAlgorithm, final HashAlgorithm hashAlgorithm, final Oid selectedAdf, final Diversifier diversifier) {
        this.selectedAdf = selectedAdf;
        this.diversifier = diversifier;
        this.hashAlgorithm = hashAlgorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public AlgorithmInfo algorithmInfo() {
        // The encryption algorithm is passed first, then the hash algorithm.
        return new AlgorithmInfo(encryptionAlgorithm, hashAlgorithm);
    }

    public Diversifier diversifier() {
        return diversifier;
    }

    public EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public HashAlgorithm hashAlgorithm() {
        return hashAlgorithm;
    }

    public Oid selectedAdf() {
        return selectedAdf;
    }

    @Override
    public String toString() {
        return "SelectionResult{" +
                "hashAlgorithm=" + hashAlgorithm +
                ", encryptionAlgorithm=" + encryptionAlgorithm +
                ", selectedAdf=" + selectedAdf +
                ", diversifier=" + diversifier +
                '}';
    }
}
