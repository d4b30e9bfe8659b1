package com.assaabloy.seos.access.crypto;

/**
 * Symmetric encryption algorithms and the one byte identifiers the card uses for them, for example
 * in the algorithm info of a selection response and in key derivation contexts.
 */
public enum EncryptionAlgorithm {
    /**
     * AES with a 128 bit key.
     */
    AES_128((byte) 0x09, 16, 16);

    private final byte algorithmId;
    private final int keySize;
    private final int blockSize;

    EncryptionAlgorithm(byte algorithmId, int keySize, int blockSize) {
        this.algorithmId = algorithmId;
        this.keySize = keySize;
        this.blockSize = blockSize;
    }

    /**
     * @param algorithmId identifier sent by the card
     * @return the algorithm with that identifier
     * @throws IllegalArgumentException for an unknown identifier
     */
    public static EncryptionAlgorithm fromId(byte algorithmId) {
        for (EncryptionAlgorithm algorithm : values()) {
            if (algorithm.algorithmId == algorithmId) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("Unknown encryption algorithm id: " + algorithmId);
    }

    /**
     * Finds the algorithm of a keyset's key data: whole keys of the algorithm followed by one
     * block for the MAC or its zero placeholder.
     *
     * @param keyData key data without the keyset flags
     * @return the algorithm whose key and block sizes fit the data
     * @throws IllegalArgumentException if no algorithm fits
     */
    public static EncryptionAlgorithm fromKeyData(byte[] keyData) {
        for (EncryptionAlgorithm algorithm : values()) {
            int keysLength = keyData.length - algorithm.blockSize;
            if (keysLength > 0 && keysLength % algorithm.keySize == 0) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("No encryption algorithm fits key data of " + keyData.length + " bytes");
    }

    public byte algorithmId() {
        return algorithmId;
    }

    /**
     * @return key length in bytes
     */
    public int keySize() {
        return keySize;
    }

    /**
     * @return block length in bytes
     */
    public int blockSize() {
        return blockSize;
    }
}
