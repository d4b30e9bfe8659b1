/*
 * Holds an encryption key and a MAC key that must share one encryption algorithm, checked once in
 * the constructor, so later callers can read the algorithm from either key.
 */
package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

/**
 * Represents a pair of symmetric keys where one is an encryption key and one a message
 * authentication (MAC) key.
 */
public class SymmetricKeyPair {
    private final SymmetricKey encryptionKey;
    private final SymmetricKey macKey;

    public SymmetricKeyPair(SymmetricKey encryptionKey, SymmetricKey macKey) {
        DataValidator.notNull(encryptionKey, "encryptionKey");
        DataValidator.notNull(macKey, "macKey");
        // The algorithms are compared with !=, by reference, so both keys must return the same
        // algorithm object.
        if (encryptionKey.algorithm() != macKey.algorithm()) {
            throw new IllegalArgumentException(
                    "Both keys in a symmetric key pair must use same encryption algorithm");
        }

        this.encryptionKey = encryptionKey;
        this.macKey = macKey;
    }

    public EncryptionAlgorithm encryptionAlgorithm() {
        // Reading only the encryption key is enough because the constructor rejected pairs whose
        // algorithms differ.
        return encryptionKey.algorithm();
    }

    public SymmetricKey encryptionKey() {
        return encryptionKey;
    }

    public SymmetricKey macKey() {
        return macKey;
    }
}
