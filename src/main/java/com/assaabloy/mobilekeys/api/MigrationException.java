/*
 * Unchecked exception for migration failures, with or without an underlying cause.
 */
package com.assaabloy.mobilekeys.api;

public class MigrationException extends RuntimeException {

    public MigrationException(String message) {
        super(message);
    }

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
