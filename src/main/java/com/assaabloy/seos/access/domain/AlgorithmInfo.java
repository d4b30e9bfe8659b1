/*
 * Pairs an encryption algorithm with a hash algorithm. Both are set once in the constructor,
 * stored without a null check, and afterwards only read through the two accessors.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;

/**
 * Holds the encryption and hash algorithm to use.
 */
public class AlgorithmInfo {

    private EncryptionAlgorithm encryptionAlgorithm;
    private HashAlgorithm hashAlgorithm;

    public AlgorithmInfo(EncryptionAlgorithm encryptionAlgorithm, HashAlgorithm hashAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.hashAlgorithm = hashAlgorithm;
    }

    public EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public HashAlgorithm hashAlgorithm() {
        return hashAlgorithm;
    }
}
