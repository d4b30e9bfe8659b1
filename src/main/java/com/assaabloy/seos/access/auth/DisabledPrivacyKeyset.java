/*
 * Privacy keyset that offers only a key reference, computed once from the KeyNumber with the local
 * (non-global) flag; asking it for privacy keys always throws a SeosException, whatever algorithm
 * is given.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.util.SeosException;

public final class DisabledPrivacyKeyset implements PrivacyKeyset {

    private final byte keyRef;

    public DisabledPrivacyKeyset(KeyNumber keyReference) {
        keyRef = keyReference.keyReference(false);
    }

    @Override
    public byte keyReference() {
        return keyRef;
    }

    @Override
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm encryptionAlgorithm) {
        throw new SeosException("Disabled privacy key does not support privacy cryptography");
    }

}
