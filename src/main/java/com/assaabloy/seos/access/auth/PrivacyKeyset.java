package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

/**
 * A keyset providing the symmetric privacy keys for a key reference.
 */
public interface PrivacyKeyset {
    /**
     * Get key number.
     */
    public byte keyReference();

    /**
     * Get privacy key pair.
     */
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm encryptionAlgorithm);
}
