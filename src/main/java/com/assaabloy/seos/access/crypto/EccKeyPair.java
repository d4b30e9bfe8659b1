package com.assaabloy.seos.access.crypto;

import com.assaabloy.seos.access.internal.util.DataValidator;

import java.util.Map;

/**
 * A P-256 private key with its public key.
 */
public class EccKeyPair {
    private final EccPrivateKey privateKey;
    private final EccPublicKey publicKey;

    public EccKeyPair(EccPrivateKey privateKey, EccPublicKey publicKey) {
        DataValidator.notNull(privateKey, "privateKey");
        DataValidator.notNull(publicKey, "publicKey");
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public EccPrivateKey getPrivateKey() {
        return privateKey;
    }

    public EccPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * @return X coordinate of the public key
     */
    public byte[] getX() {
        return publicKey.getX();
    }

    /**
     * @return Y coordinate of the public key
     */
    public byte[] getY() {
        return publicKey.getY();
    }

    /**
     * Key derivation with this pair's private key, see {@link EccPrivateKey#deriveKeys}.
     */
    public Map<Byte, SymmetricKey> deriveKeys(byte[] otherPublicPoint, byte[] context, byte... labels) {
        return privateKey.deriveKeys(otherPublicPoint, context, labels);
    }
}
