package com.assaabloy.seos.access.crypto;

import java.util.Map;

/**
 * Private key on the P-256 curve.
 */
public interface EccPrivateKey {

    /**
     * @return the 32 byte private scalar
     */
    byte[] getBytes();

    /**
     * Signs with ECDSA and SHA-256.
     *
     * @param data data to sign
     * @return r and s, 32 bytes each
     */
    byte[] sign(byte[] data);

    /**
     * Agrees a shared secret with the other party's public point (ECDH) and derives one AES-128
     * key per label from it with the one-step key derivation of NIST SP 800-56A (SHA-256), using
     * the context followed by the label as other info.
     *
     * @param otherPublicPoint the other party's encoded public point
     * @param context          derivation context shared by all labels
     * @param labels           one byte label per key
     * @return the derived keys by label
     */
    Map<Byte, SymmetricKey> deriveKeys(byte[] otherPublicPoint, byte[] context, byte... labels);
}
