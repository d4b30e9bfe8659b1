/*
 * Checked exception that pairs an ErrorDomain and an ErrorCode with the underlying cause, which
 * may be null; ErrorConverter builds it through HMAExceptionBuilder.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

public class HMAException extends Exception {

    private final ErrorDomain domain;
    private final ErrorCode errorCode;

    public HMAException(final ErrorDomain domain, final ErrorCode errorCode, final Throwable error) {
        super(error);
        this.domain = domain;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
