/*
 * Unchecked exception, usable only within this package, that wraps the failure's cause.
 */
package com.assaabloy.mobilekeys.api;

class InvalidUtf8EncodingException extends RuntimeException {
    public InvalidUtf8EncodingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
