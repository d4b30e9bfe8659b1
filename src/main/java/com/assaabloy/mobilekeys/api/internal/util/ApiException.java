/*
 * Unchecked exception that carries an internal error code and, optionally, an APDU status word,
 * alongside the usual message and cause. Every constructor delegates to the four-argument one,
 * which hands the message and cause to RuntimeException and stores the code and status.
 */
package com.assaabloy.mobilekeys.api.internal.util;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.seos.access.apdu.StatusWord;

public class ApiException extends RuntimeException {
    private final InternalErrorCode errorCode;
    private final StatusWord errorStatus;

    public ApiException(InternalErrorCode errorCode) {
        // With only a code given, the message falls back to the name of the error code's enum
        // constant.
        this(errorCode, null, null, errorCode.name());
    }

    public ApiException(InternalErrorCode errorCode, StatusWord errorStatus) {
        this(errorCode, null, errorStatus);
    }

    public ApiException(InternalErrorCode errorCode, String message) {
        this(errorCode, null, null, message);
    }

    public ApiException(InternalErrorCode errorCode, Throwable cause) {
        // The cause's message is read directly, so a null cause fails here; the three-argument
        // overload below accepts a null cause and uses a null message.
        this(errorCode, cause, null, cause.getMessage());
    }

    public ApiException(InternalErrorCode errorCode, Throwable cause, StatusWord errorStatus) {
        this(errorCode, cause, errorStatus, cause != null ? cause.getMessage() : null);
    }

    public ApiException(InternalErrorCode errorCode, Throwable cause, String message) {
        this(errorCode, cause, null, message);
    }

    public ApiException(InternalErrorCode errorCode, Throwable cause, StatusWord errorStatus, String message) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorStatus = errorStatus;
    }

    public InternalErrorCode getErrorCode() {
        return this.errorCode;
    }

    public StatusWord getErrorStatus() {
        return this.errorStatus;
    }
}
