package com.assaabloy.mobilekeys.api;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * General root exception wrapping all errors that may occur during API use.
 */
@SuppressWarnings("WeakerAccess")
public class MobileKeysException extends Exception {
    /**
     * Returned by getCauseMessage when there is no cause.
     */
    private static final String UNKNOWN_CAUSE = "Unknown cause";
    private final ErrorStatus errorStatus;
    private final MobileKeysApiErrorCode errorCode;

    /**
     * Constructs a new instance of the API exception.
     *
     * @param result the API error code
     */
    public MobileKeysException(MobileKeysApiErrorCode result) {
        this(result, null, null);
    }

    /**
     * Constructs a new instance of the API exception.
     *
     * @param result the API error code
     * @param e      the cause
     */
    public MobileKeysException(MobileKeysApiErrorCode result, Throwable e) {
        this(result, e, null);
    }

    /**
     * Constructs a new instance of the API exception.
     *
     * @param result the API error code
     * @param e      the cause
     * @param status status of the MobileKeysException
     */
    public MobileKeysException(MobileKeysApiErrorCode result, Throwable e, StatusWord status) {
        // The message is always null on this path. Callers get details through getCauseMessage and
        // the error code.
        this(null, result, e, status);
    }

    /**
     * Constructs a new instance of the API exception.
     *
     * @param code the internal error code, converted to an API error code
     */
    public MobileKeysException(InternalErrorCode code) {
        this(code, null, null);
    }

    /**
     * Constructs a new instance of the API exception.
     *
     * @param code the internal error code, converted to an API error code
     * @param e    the cause
     */
    public MobileKeysException(InternalErrorCode code, Throwable e) {
        this(code, e, null);
    }

    /**
     * Constructs a new instance of the API exception.
     *
     * @param code   the internal error code, converted to an API error code
     * @param e      the cause
     * @param status status of the MobileKeysException
     */
    public MobileKeysException(InternalErrorCode code, Throwable e, StatusWord status) {
        // The internal code is mapped to the public API error code, so getErrorCode never returns
        // the internal code.
        this(InternalErrorCode.toSdkErrorCode(code), e, status);
    }

    /**
     * Constructs a new instance of the API exception.
     *
     * @param errorMessage The diagnostic error message
     * @param result       The specific API error code
     * @param e            The cause
     * @param status       status of the MobileKeysException
     */
    public MobileKeysException(String errorMessage, MobileKeysApiErrorCode result, Throwable e, StatusWord status) {
        super(errorMessage, e);
        this.errorCode = result;
        // An ErrorStatus is always created, even when status is null. getErrorStatus therefore
        // never returns null, but the status word inside may be null.
        this.errorStatus = new ErrorStatus(status);


    }

    /**
     * Gets the cause message.
     *
     * @return The message string representing the cause exception if available, else a
     * constant indicating "Unknown cause"
     */
    public String getCauseMessage() {
        // Can still return null if the cause exists but has no message.
        return this.getCause() != null ? getCause().getMessage() : UNKNOWN_CAUSE;
    }

    /**
     * Returns the error code.
     *
     * @return The error code.
     */
    public MobileKeysApiErrorCode getErrorCode() {
        return errorCode;
    }


    /**
     * @return Error status; its status word might be <code>null</code>
     */

    public ErrorStatus getErrorStatus() {
        return errorStatus;
    }

    /**
     * Wraps an APDU status word that may be null. Equality and hashCode are null-aware.
     */
    public static class ErrorStatus {
        private final StatusWord statusWord;

        public ErrorStatus(StatusWord statusWord) {
            this.statusWord = statusWord;
        }

        /**
         * Both accessors return null when the exception was created without a status.
         */
        public byte[] asBytes() {
            return statusWord != null ? statusWord.toBytes() : null;
        }

        public String asHex() {
            return statusWord != null ? statusWord.toHexString() : null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ErrorStatus)) return false;

            ErrorStatus that = (ErrorStatus) o;

            return statusWord != null ? statusWord.equals(that.statusWord) : that.statusWord == null;
        }

        @Override
        public int hashCode() {
            return statusWord != null ? statusWord.hashCode() : 0;
        }
    }
}
