package com.assaabloy.seos.access.crypto;

/**
 * Hash algorithms and the one byte identifiers the card uses for them.
 */
public enum HashAlgorithm {
    SHA_1((byte) 0x06),
    SHA_256((byte) 0x07);

    private final byte algorithmId;

    HashAlgorithm(byte algorithmId) {
        this.algorithmId = algorithmId;
    }

    /**
     * @param algorithmId identifier sent by the card
     * @return the algorithm with that identifier
     * @throws IllegalArgumentException for an unknown identifier
     */
    public static HashAlgorithm fromId(byte algorithmId) {
        for (HashAlgorithm algorithm : values()) {
            if (algorithm.algorithmId == algorithmId) {
                return algorithm;
            }
        }
        throw new IllegalArgumentException("Unknown hash algorithm id: " + algorithmId);
    }

    public byte algorithmId() {
        return algorithmId;
    }
}
