/*
 * Internal error codes plus two mappings: fromStatusCode sorts an HTTP status into one of three
 * codes, and toSdkErrorCode maps each code onto a public one.
 */
package com.assaabloy.mobilekeys.api.internal;

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;

/**
 * Error codes used inside the SDK; callers of the API see them as {@link MobileKeysApiErrorCode}.
 */
public enum InternalErrorCode {
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    SDK_BUSY,
    ENDPOINT_NOT_SETUP,
    ENDPOINT_ERROR,
    UNKNOWN_INVITATION_CODE,
    SERVER_COMMUNICATION_FAILED,
    SECURE_ELEMENT_ERROR,
    DATA_STORAGE_ENCRYPTION_FAILED,
    DATA_STORAGE_DECRYPTION_FAILED;

    /**
     * The code for an unsuccessful HTTP status from the server.
     */
    public static InternalErrorCode fromStatusCode(int statusCode) {
        // Checked first so every status of 500 or more becomes SERVER_COMMUNICATION_FAILED; for
        // example 503 gives SERVER_COMMUNICATION_FAILED, 404 gives ENDPOINT_ERROR, and anything
        // below 400, such as 302, gives UNKNOWN_ERROR.
        if (statusCode >= 500) {
            return SERVER_COMMUNICATION_FAILED;
        }
        return statusCode >= 400 ? ENDPOINT_ERROR : UNKNOWN_ERROR;
    }

    public static MobileKeysApiErrorCode toSdkErrorCode(InternalErrorCode code) {
        // Null maps to INTERNAL_ERROR here instead of reaching the switch, which throws on null.
        if (code == null) {
            return MobileKeysApiErrorCode.INTERNAL_ERROR;
        }
        switch (code) {
            case SDK_BUSY:
                return MobileKeysApiErrorCode.SDK_BUSY;
            case ENDPOINT_NOT_SETUP:
                return MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP;
            case ENDPOINT_ERROR:
                return MobileKeysApiErrorCode.DEVICE_SETUP_FAILED;
            case UNKNOWN_INVITATION_CODE:
                return MobileKeysApiErrorCode.INVALID_INVITATION_CODE;
            case SERVER_COMMUNICATION_FAILED:
                return MobileKeysApiErrorCode.SERVER_UNREACHABLE;
            case DATA_STORAGE_DECRYPTION_FAILED:
                return MobileKeysApiErrorCode.VAULT_CORRUPT;
            // INTERNAL_ERROR, UNKNOWN_ERROR, SECURE_ELEMENT_ERROR and
            // DATA_STORAGE_ENCRYPTION_FAILED have no case of their own and land here as
            // INTERNAL_ERROR.
            default:
                return MobileKeysApiErrorCode.INTERNAL_ERROR;
        }
    }
}
