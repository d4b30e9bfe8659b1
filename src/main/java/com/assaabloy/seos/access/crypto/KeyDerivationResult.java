package com.assaabloy.seos.access.crypto;

/**
 * Keys produced by a key derivation: an encryption and a MAC key, and optionally a pair of key
 * encryption keys (KEK).
 */
public class KeyDerivationResult {
    private final SymmetricKey encryptionKey;
    private final SymmetricKey macKey;
    private final SymmetricKey kekEncryptionKey;
    private final SymmetricKey kekMacKey;

    public KeyDerivationResult(SymmetricKey encryptionKey, SymmetricKey macKey) {
        this(encryptionKey, macKey, null, null);
    }

    /**
     * The KEK keys may be null when none were derived.
     */
    public KeyDerivationResult(SymmetricKey encryptionKey, SymmetricKey macKey,
            SymmetricKey kekEncryptionKey, SymmetricKey kekMacKey) {
        this.encryptionKey = encryptionKey;
        this.macKey = macKey;
        this.kekEncryptionKey = kekEncryptionKey;
        this.kekMacKey = kekMacKey;
    }

    public SymmetricKey encryptionKey() {
        return encryptionKey;
    }

    public SymmetricKey macKey() {
        return macKey;
    }

    public SymmetricKey kekEncryptionKey() {
        return kekEncryptionKey;
    }

    public SymmetricKey kekMacKey() {
        return kekMacKey;
    }
}
