/*
 * Represents an authentication keyset whose encryption and MAC keys are derived from a PIN instead
 * of being supplied. The PIN is stored at construction. writtenTo first runs the base handling,
 * then feeds this key number, the selected ADF and the session algorithms to SeosPinKeyDeriver,
 * and keeps the result. keys reads that stored result, so writtenTo must run before keys.
 */
package com.assaabloy.seos.access.domain;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.HashAlgorithm;
import com.assaabloy.seos.access.crypto.KeyDerivationResult;
import com.assaabloy.seos.access.crypto.SeosPinKeyDeriver;
import com.assaabloy.seos.access.crypto.SymmetricKey;

import java.util.Arrays;
import java.util.List;

public final class PinAuthenticationKeysetObject
extends SymmetricKeysetObject<AuthenticationKeysetFlags>
implements AdfAware {

    private final char[] pin;
    private KeyDerivationResult keyDerivationResult;

    public PinAuthenticationKeysetObject(
            final KeyNumber keyNumber,
            final AuthenticationKeysetFlags keysetFlags,
            final char[] pin
    ) {
        super(keyNumber, keysetFlags);
        // Arrays.copyOf makes a separate array, so later changes to the caller's array leave the
        // stored PIN as it was; a null pin throws NullPointerException here.
        this.pin = Arrays.copyOf(pin, pin.length);
    }

    /**
     * The algorithm argument is not used: the encryption key and then the MAC key come straight
     * from the stored derivation result.
     */
    @Override
    protected List<SymmetricKey> keys(final EncryptionAlgorithm encryptionAlgorithm) {
        return Arrays.asList(
                this.keyDerivationResult.encryptionKey(),
                this.keyDerivationResult.macKey()
        );
    }

    @Override
    public void writtenTo(
            final Oid selectedAdf,
            final Diversifier diversifier,
            final EncryptionAlgorithm encryptionAlgorithm,
            final HashAlgorithm hashAlgorithm,
            final int numberOfKeysets
    ) {
        super.writtenTo(selectedAdf, diversifier, encryptionAlgorithm, hashAlgorithm, numberOfKeysets);
        final SeosPinKeyDeriver deriver = new SeosPinKeyDeriver(
                this.getKeyNumber(),
                selectedAdf,
                encryptionAlgorithm,
                hashAlgorithm
        );
        this.keyDerivationResult = deriver.deriveFromPin(this.pin);
    }

}
