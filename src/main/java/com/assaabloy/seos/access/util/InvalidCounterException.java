package com.assaabloy.seos.access.util;

/**
 * Exception used when the card/mobile generated counter for random ICC validation does not match
 * the initiator expected value.
 */
public class InvalidCounterException extends SeosException {

    /**
     * Stored as a short. expectedCounter() widens it to int with its sign, so 0xFFFF is returned
     * as -1.
     */
    private final short expectedCounter;

    /**
     * Creates an exception for invalid random card validation.
     * 
     * @param expectedMobileCounter the expected counter the mobile should have sent.
     */
    public InvalidCounterException(final short expectedMobileCounter) {
        // The message is fixed; the expected counter is available only through expectedCounter().
        super("Random ICC validation failed");
        this.expectedCounter = expectedMobileCounter;
    }

    /**
     * Returns the expected counter from the mobile.
     * 
     * @return the expected counter from the mobile as tested with the random ICC validation key
     */
    public int expectedCounter() {
        return expectedCounter;
    }
}
