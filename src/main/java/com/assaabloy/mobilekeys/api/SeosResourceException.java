/*
 * Unchecked exception that wraps a cause, with an optional message, so callers need not declare
 * it.
 */
package com.assaabloy.mobilekeys.api;

public final class SeosResourceException extends RuntimeException {
    public SeosResourceException(final String message, final Throwable cause) {
        super(message,cause);
    }

    public SeosResourceException(final Throwable cause) {
        super(cause);
    }
}
