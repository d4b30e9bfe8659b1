/*
 * Holds the encryption and MAC keys of an authentication keyset and, optionally, a static KEK key
 * pair. It lists them through keys for the SymmetricKeysetObject base class. The six-argument
 * constructor accepts a KEK pair only when the flags require a static KEK.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.ArrayList;
import java.util.List;

public final class AuthenticationKeysetObject extends SymmetricKeysetObject<AuthenticationKeysetFlags> {

    private final SymmetricKey encryptionKey;
    private final SymmetricKey macKey;
    /**
     * Stays null unless the six-argument constructor supplies a KEK pair.
     */
    private SymmetricKeyPair kekKeyPair;

    public AuthenticationKeysetObject(KeyNumber number, AuthenticationKeysetFlags flags,
            SymmetricKey encryptionKey,
            SymmetricKey macKey) {
        super(number, flags);
        DataValidator.notNull(encryptionKey, "encryptionKey");
        this.encryptionKey = encryptionKey;
        DataValidator.notNull(macKey, "macKey");
        this.macKey = macKey;
        this.kekKeyPair = null; // no KEK pair
    }

    public AuthenticationKeysetObject(KeyNumber number, AuthenticationKeysetFlags flags,
            SymmetricKey encryptionKey,
            SymmetricKey macKey,
            SymmetricKey kekEncryptionKey,
            SymmetricKey kekMacKey) {
        // Delegates first, so the encryption and MAC keys are null-checked before the flag check
        // below.
        this(number, flags, encryptionKey, macKey);
        // A KEK pair with flags lacking the static KEK bit fails with IllegalArgumentException.
        if (!flags.isStaticKekRequired()) {
            throw new IllegalArgumentException("Static KEK flag must be set on keyset containing static KEK");
        }
        this.kekKeyPair = new SymmetricKeyPair(kekEncryptionKey, kekMacKey);
    }

    public SymmetricKey getEncryptionKey() {
        return encryptionKey;
    }

    public SymmetricKey getMacKey() {
        return macKey;
    }

    @Override
    protected List<SymmetricKey> keys(EncryptionAlgorithm encryptionAlgorithm) {
        // Builds a new list on each call: KEK encryption key, KEK MAC key, then encryption key and
        // MAC key, giving 4 entries when a KEK pair exists and 2 otherwise.
        List<SymmetricKey> keys = new ArrayList<>();
        if (kekKeyPair != null) {
            keys.add(kekKeyPair.encryptionKey());
            keys.add(kekKeyPair.macKey());
        }
        keys.add(encryptionKey);
        keys.add(macKey);
        return keys;
    }
}
