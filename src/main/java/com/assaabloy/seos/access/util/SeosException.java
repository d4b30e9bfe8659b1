package com.assaabloy.seos.access.util;

/**
 * Exception thrown when an error occurs with the SEOS access system.
 */
public class SeosException extends RuntimeException {

    /**
     * Creates a SeosException.
     * @param exception the cause of the SeosException
     */
    public SeosException(final Exception exception) {
        // This is unchecked, so callers do not have to declare it.
        super(exception);
    }

    /**
     * Creates a SeosException.
     * @param message the error message.
     */
    public SeosException(final String message) {
        super(message);
    }

    /**
     * Creates a SeosException.
     * @param message the error message
     * @param exception the cause of the SeosException
     */
    public SeosException(final String message, final Exception exception) {
        super(message, exception);
    }

}
