package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.SelectionResult;
import com.assaabloy.seos.access.internal.util.ArrayUtils;

/**
 * A {@link SymmetricAuthenticationKeyset} using non-derived keys.
 */
public final class PlainAuthenticationKeyset implements SymmetricAuthenticationKeyset {
    private final boolean global;
    private final byte keyRef;
    private final byte[] encKey;
    private final byte[] macKey;

    /**
     * Create a new (symmetric) keyset.
     *
     * @param keyNo the key number
     * @param global if the <em>global</em> key is used
     * @param encryptionKey the encryption key bytes
     * @param macKey the message authentication code (MAC) key bytes
     */
    public PlainAuthenticationKeyset(KeyNumber keyNo, boolean global, byte[] encryptionKey, byte[] macKey) {
        this.global = global;
        // The global flag is fixed here and also chooses the key reference, so the two always
        // agree.
        this.keyRef = keyNo.keyReference(global);
        // Both key arrays are copied on entry, so later changes to the caller's arrays do not
        // reach this keyset.
        this.encKey = ArrayUtils.copy(encryptionKey);
        this.macKey = ArrayUtils.copy(macKey);
    }

    @Override
    public SymmetricKeyPair authenticationKeys(SelectionResult selectionResult) {
        // Each call wraps fresh copies of the stored bytes. The algorithm comes from the selection
        // result, so the same bytes serve whichever algorithm the selected ADF reports.
        return new SymmetricKeyPair(
            new SymmetricKeyBc(selectionResult.encryptionAlgorithm(), ArrayUtils.copy(encKey)),
            new SymmetricKeyBc(selectionResult.encryptionAlgorithm(), ArrayUtils.copy(macKey))
        );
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
