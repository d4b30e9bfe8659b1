package com.assaabloy.mobilekeys.api.secureelement;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * A SecureElementException exposes an exception that originates from the
 * connection to the secure element.
 *
 * An application implementation of the secure element must under no circumstances put
 * any sensitive information (such as credential IDs or payloads) into the exception.
 */
public class SecureElementException extends ApiException {
    /**
     * Every variant records SECURE_ELEMENT_ERROR as the internal error code; only message, cause
     * and status word vary.
     */
    public SecureElementException(String message) {
        this(message, null, null);
    }

    public SecureElementException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public SecureElementException(String message, StatusWord errorStatus) {
        this(message, null, errorStatus);
    }

    /**
     * The single path to ApiException, so the error code stays fixed for this type.
     */
    private SecureElementException(String message, Throwable cause, StatusWord errorStatus) {
        super(InternalErrorCode.SECURE_ELEMENT_ERROR, cause, errorStatus, message);
    }
}
