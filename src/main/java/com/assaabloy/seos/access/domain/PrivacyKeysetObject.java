/*
 * Privacy keyset built from existing SymmetricKey objects rather than raw bytes. The encryption
 * and MAC keys must be non-null, and a KEK pair is optional. keys returns the stored key objects
 * as they are and ignores its algorithm argument.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.ArrayList;
import java.util.List;

public class PrivacyKeysetObject extends SymmetricKeysetObject<PrivacyKeysetFlags> {

    private final SymmetricKey encryptionKey;
    private final SymmetricKey macKey;
    private final SymmetricKey kekEncKey;
    private final SymmetricKey kekMacKey;

    public PrivacyKeysetObject(final KeyNumber keyNumber, final PrivacyKeysetFlags flags, final SymmetricKey encryptionKey, final SymmetricKey macKey) {
        this(keyNumber, flags, encryptionKey, macKey, null, null);
    }

    public PrivacyKeysetObject(final KeyNumber keyNumber, final PrivacyKeysetFlags flags, final SymmetricKey encryptionKey, final SymmetricKey macKey, final SymmetricKey kekEncKey, final SymmetricKey kekMacKey) {
        super(keyNumber, flags);

        DataValidator.notNull(encryptionKey, "encryptionKey");
        this.encryptionKey = encryptionKey;

        DataValidator.notNull(macKey, "macKey");
        this.macKey = macKey;

        // Either KEK key may be null; keys includes them only when both are set.
        this.kekEncKey = kekEncKey;
        this.kekMacKey = kekMacKey;
    }

    /**
     * Both getters return the stored key objects themselves.
     */
    public SymmetricKey getEncryptionKey() {
        return encryptionKey;
    }

    public SymmetricKey getMacKey() {
        return macKey;
    }

    @Override
    protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
        final List<SymmetricKey> keys = new ArrayList<>();

        // Order is KEK encryption, KEK MAC, encryption, MAC, so the list has four keys with a full
        // KEK pair and two otherwise.
        if (kekEncKey != null && kekMacKey != null) {
            keys.add(kekEncKey);
            keys.add(kekMacKey);
        }

        keys.add(encryptionKey);
        keys.add(macKey);
        return keys;
    }

}
