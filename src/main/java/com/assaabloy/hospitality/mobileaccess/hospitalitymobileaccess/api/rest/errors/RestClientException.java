/*
 * Checked exception that carries a RestErrorCode next to an optional message, so callers can
 * branch on getErrorType() instead of parsing text.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors;

public class RestClientException extends Exception {

    private final RestErrorCode errorType;

    /**
     * Leaves the exception message null.
     */
    public RestClientException(RestErrorCode errorType) {
        this.errorType = errorType;
    }

    public RestClientException(RestErrorCode errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public RestErrorCode getErrorType() {
        return errorType;
    }
}
