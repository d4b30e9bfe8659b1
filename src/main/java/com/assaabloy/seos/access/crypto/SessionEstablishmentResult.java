package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.ArrayUtils;

import app.ble.session.SessionCrypto;
import app.ble.session.SecureChannelFactory;

/**
 * The result returned from establishing a new SEOS session.
 *
 */
public class SessionEstablishmentResult {
    private final EncryptionAlgorithm encryptionAlgorithm;
    private final KeyDerivationResult derivationResult;
    private final byte[] sendSequenceCounter;


    /**
     * Creates a result for a new SEOS session.
     *
     * @param encryptionAlgorithm algorithm used for encryption of data within the session
     * @param derivationResult keys used for the session
     * @param sendSequenceCounter initial counter used for sending messages
     */
    public SessionEstablishmentResult(EncryptionAlgorithm encryptionAlgorithm,
            KeyDerivationResult derivationResult, byte[] sendSequenceCounter) {
        this.encryptionAlgorithm = encryptionAlgorithm;
        this.derivationResult = derivationResult;
        // The counter is copied on entry, so later changes to the caller's array do not reach this
        // result.
        this.sendSequenceCounter = ArrayUtils.copy(sendSequenceCounter);
    }


    /**
     * Whether the result contains KEK keys.
     *
     * @return true if the derivation result contains a KEK encryption key
     */
    public boolean containsKekKeys() {
        // Only the KEK encryption key is checked; the KEK MAC key is assumed to be present
        // whenever that key is.
        return derivationResult.kekEncryptionKey() != null;
    }

    /**
     * Returns the derivation result containing the keys used for the session.
     *
     * @return the keys used for the session
     */
    public KeyDerivationResult derivationResult() {
        return derivationResult;
    }

    /**
     * Returns the encryption algorithm used within the session for symmetric encryption and
     * decryption.
     *
     * @return the symmetric key algorithm used for the session
     */
    public EncryptionAlgorithm encryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    /**
     * Returns the pair of KEK keys of the session.
     *
     * @return the KEK encryption and MAC keys, or null if the result contains no KEK keys
     */
    public SymmetricKeyPair kekKeyPair() {
        // Returning null here keeps SymmetricKeyPair from being built with null keys, which its
        // constructor rejects.
        if (!containsKekKeys()) {
            return null;
        }

        // A new pair object is built on every call.
        return new SymmetricKeyPair(derivationResult.kekEncryptionKey(),
                derivationResult.kekMacKey());
    }

    /**
     * Returns a copy of the send sequence counter used when sending data within the session.
     *
     * @return a copy of the send sequence counter used when sending data within the session
     */
    public byte[] sendSequenceCounter() {
        // A copy is returned so callers cannot change the stored counter.
        return ArrayUtils.copy(sendSequenceCounter);
    }

    /**
     * Creates the session crypto for this result.
     */
    public SessionCrypto sessionCrypto() {
        // Each call asks the factory for the session crypto again.
        return SecureChannelFactory.fromResult(this);
    }

}
