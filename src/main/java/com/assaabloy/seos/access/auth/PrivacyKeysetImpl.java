package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;

/**
 * A {@link PrivacyKeyset} implementation using pre-existing symmetric keys.
 */
public class PrivacyKeysetImpl implements PrivacyKeyset {
    private final byte keyRef;
    private final SymmetricKey encKey;
    private final SymmetricKey macKey;

    /**
     * Create a new privacy keyset.
     *
     * @param keyNo the key number
     * @param encKey encryption key
     * @param macKey the message authentication code (MAC) key
     */
    public PrivacyKeysetImpl(KeyNumber keyNo, SymmetricKey encKey, SymmetricKey macKey) {
        // The non-global key reference is always used, whatever the key number.
        this.keyRef = keyNo.keyReference(false);
        this.encKey = encKey;
        this.macKey = macKey;
    }

    @Override
    public byte keyReference() {
        return keyRef;
    }

    /**
     * The same two keys are returned for any algorithm, so their algorithm is set when they are
     * built, not by this call.
     */
    @Override
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm alg) {
        // note: not using EncryptionAlgorithm
        return new SymmetricKeyPair(encKey, macKey);
    }
}
