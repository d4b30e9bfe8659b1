package com.assaabloy.mobilekeys.api.secureelement;

/**
 * The SecureElementConnectionException is an Exception specially for connection errors.
 */
public class SecureElementConnectionException extends SecureElementException {

    /**
     * Constructor of the SecureElementConnectionException with detailed error message and the
     * cause of the exception.
     * @param message The detailed error description string.
     * @param cause The caused exception of this Exception.
     */
    public SecureElementConnectionException(String message, Exception cause) {
        // A null cause is passed through as is, leaving the message unchanged.
        super(message, cause);
    }
}
