package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * A {@link PrivacyKeyset} using non-derived symmetric keys.
 */
public final class PlainPrivacyKeyset implements PrivacyKeyset {
    private final byte keyRef;
    private final byte[] encryptionKey;
    private final byte[] macKey;

    /**
     * Create a new privacy keyset.
     *
     * @param keyNo the key number
     * @param encryptionKey the encryption key bytes
     * @param macKey the message authentication code (MAC) key bytes
     */
    public PlainPrivacyKeyset(KeyNumber keyNo, byte[] encryptionKey, byte[] macKey) {
        // Privacy keysets always use the non-global key reference.
        this.keyRef = keyNo.keyReference(false);
        this.encryptionKey = ArrayUtils.copy(encryptionKey);
        this.macKey = ArrayUtils.copy(macKey);
    }

    @Override
    public byte keyReference() {
        return keyRef;
    }

    /**
     * The byte arrays held here go to the keys directly, without a further copy. Only the
     * algorithm argument changes between calls.
     */
    @Override
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm encryptionAlgorithm) {
        return new SymmetricKeyPair(
            new SymmetricKeyBc(encryptionAlgorithm, encryptionKey),
            new SymmetricKeyBc(encryptionAlgorithm, macKey)
        );
    }
}
