package com.assaabloy.seos.access.crypto;

/**
 * Public key on the P-256 curve.
 */
public interface EccPublicKey {

    /**
     * @return the 32 byte X coordinate
     */
    byte[] getX();

    /**
     * @return the 32 byte Y coordinate
     */
    byte[] getY();

    /**
     * @return the 65 byte uncompressed point: 0x04, X, Y
     */
    byte[] uncompressedPoint();

    /**
     * Verifies an ECDSA signature with SHA-256.
     *
     * @param data      signed data
     * @param signature r and s, 32 bytes each
     * @return true if the signature is valid for this key
     */
    boolean verify(byte[] data, byte[] signature);
}
