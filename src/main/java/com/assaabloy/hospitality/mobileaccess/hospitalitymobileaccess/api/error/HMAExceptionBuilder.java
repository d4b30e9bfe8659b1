/*
 * Collects domain, code and cause through chained setters and passes them to the HMAException
 * constructor in build; any value never set is passed as null, and the setters may be called in
 * any order.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

public class HMAExceptionBuilder {

    private ErrorDomain errorDomain;
    private ErrorCode errorCode;
    private Throwable error;

    public HMAExceptionBuilder withErrorDomain(final ErrorDomain errorDomain) {
        this.errorDomain = errorDomain;
        return this;
    }

    public HMAExceptionBuilder withErrorCode(final ErrorCode errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public HMAExceptionBuilder withError(final Throwable error) {
        this.error = error;
        return this;
    }

    public HMAException build() {
        return new HMAException(errorDomain, errorCode, error);
    }

}
