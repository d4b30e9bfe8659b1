package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.SymmetricKey;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;

/**
 * A {@link SymmetricAuthenticationKeyset} using pre-existing symmetric keys.
 */
public final class SymmetricAuthenticationKeysetImpl implements SymmetricAuthenticationKeyset {
    private final boolean global;
    private final byte keyRef;
    private final SymmetricKey encKey;
    private final SymmetricKey macKey;

    /**
     * Create a new (symmetric) keyset.
     * @param keyNo the key number
     * @param global if the <em>global</em> key is used
     * @param encryptionKey the encryption key
     * @param macKey the message authentication code (MAC) key
     */
    public SymmetricAuthenticationKeysetImpl(KeyNumber keyNo, boolean global, SymmetricKey encryptionKey, SymmetricKey macKey) {
        this.global = global;
        // The key reference is fixed at construction from the key number and the global flag.
        this.keyRef = keyNo.keyReference(global);
        this.encKey = encryptionKey;
        this.macKey = macKey;
    }

    /**
     * The selection result is ignored; the keys given to the constructor are returned as they are.
     */
    @Override
    public SymmetricKeyPair authenticationKeys(SelectionResult selectionResult) {
        return new SymmetricKeyPair(encKey, macKey);
    }

    @Override
    public boolean isGlobalKeyReference() {
        return global;
    }

    @Override
    public byte keyReference() {
        return keyRef;
    }
}
