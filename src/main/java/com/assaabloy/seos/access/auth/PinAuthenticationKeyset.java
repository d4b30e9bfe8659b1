/*
 * Derives the symmetric encryption and MAC key pair from a PIN with SeosPinKeyDeriver, using the
 * key number, an ADF oid and the selection's encryption and hash algorithms. The PIN characters
 * are converted to UTF-8 once at construction, so "1234" is held as the four bytes 0x31 0x32 0x33
 * 0x34.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosPinKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;
import com.assaabloy.seos.access.domain.KeyNumber;
import com.assaabloy.seos.access.domain.Oid;
import com.assaabloy.seos.access.domain.SelectionResult;

import org.bouncycastle.util.Strings;

public final class PinAuthenticationKeyset implements SymmetricAuthenticationKeyset {

    private final KeyNumber keyRef;
    private final boolean global;
    private final byte[] pinData;
    /**
     * Left null by localPin and set from the first selection passed to authenticationKeys; after
     * that, the same ADF is reused for every later selection.
     */
    private Oid oid;

    private PinAuthenticationKeyset(KeyNumber keyReference, boolean global, char[] pin, Oid oid) {
        this.keyRef = keyReference;
        this.global = global;
        this.oid = oid;
        pinData = Strings.toUTF8ByteArray(pin);
    }

    public static PinAuthenticationKeyset globalPin(KeyNumber keyReference, char[] pin, Oid oid) {
        return new PinAuthenticationKeyset(keyReference, true, pin, oid);
    }

    public static PinAuthenticationKeyset localPin(KeyNumber keyReference, char[] pin) {
        return new PinAuthenticationKeyset(keyReference, false, pin, null);
    }

    @Override
    public SymmetricKeyPair authenticationKeys(SelectionResult selectionResult) {
        EncryptionAlgorithm encryptionAlgorithm = selectionResult.encryptionAlgorithm();
        if (oid == null)
            oid = selectionResult.selectedAdf();
        KeyDerivationResult derivedSessionKey = new SeosPinKeyDeriver(keyRef, oid, encryptionAlgorithm, selectionResult.hashAlgorithm())
                .deriveFromPin(pinData);
        return new SymmetricKeyPair(derivedSessionKey.encryptionKey(), derivedSessionKey.macKey());
    }

    @Override
    public boolean isGlobalKeyReference() {
        return global;
    }

    @Override
    public byte keyReference() {
        // The byte is computed on each call from the KeyNumber and the global flag.
        return keyRef.keyReference(global);
    }

}
