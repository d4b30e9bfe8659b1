/*
 * Privacy keyset with key reference zero, whose privacy keys are two GenesisSymmetricKey instances
 * built fresh on each call, ignoring the requested algorithm.
 */
package com.assaabloy.seos.access.auth;

import com.assaabloy.seos.access.crypto.EncryptionAlgorithm;
import com.assaabloy.seos.access.crypto.SymmetricKeyBc;
import com.assaabloy.seos.access.crypto.SymmetricKeyPair;

import java.util.Arrays;

public final class GenesisPrivacyKeyset implements PrivacyKeyset {

    @Override
    public byte keyReference() {
        return (byte) 0x00;
    }

    @Override
    public SymmetricKeyPair privacyKeys(EncryptionAlgorithm encryptionAlgorithm) {
        return new SymmetricKeyPair(new GenesisSymmetricKey(), new GenesisSymmetricKey());
    }

    /**
     * Always AES-128, with the cipher operations overridden to return fixed results instead of
     * computing them from the input.
     */
    static class GenesisSymmetricKey extends SymmetricKeyBc {

        private static final byte[] EMPTY_OID_AND_DIVERSIFIER = { (byte) 0x06, (byte) 0x00, (byte) 0xCF, (byte) 0x00 };

        GenesisSymmetricKey() {
            super(EncryptionAlgorithm.AES_128, new byte[EncryptionAlgorithm.AES_128.blockSize()]);
        }

        @Override
        public byte[] cmac(byte[] bytes) {
            return null;
        }

        @Override
        public byte[] decrypt(byte[] encrypted, byte[] seedIv, boolean isFinal) {
            // Returns the same four-byte constant whatever the ciphertext and IV; a fresh copy is
            // returned so a caller changing the array cannot alter the shared constant.
            return Arrays.copyOf(EMPTY_OID_AND_DIVERSIFIER, EMPTY_OID_AND_DIVERSIFIER.length);
        }

        @Override
        public byte[] encrypt(byte[] bytes, byte[] bytes1, boolean b) {
            return new byte[] { };
        }

    }

}
