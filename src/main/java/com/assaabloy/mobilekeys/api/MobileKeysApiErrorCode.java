package com.assaabloy.mobilekeys.api;

/**
 * Possible error codes that can be returned from an API call.
 */
public enum MobileKeysApiErrorCode {
    /**
     * Internal error.
     */
    INTERNAL_ERROR,

    /**
     * Invalid invitation code.
     */
    INVALID_INVITATION_CODE,

    /**
     * Device setup failed.
     */
    DEVICE_SETUP_FAILED,

    /**
     * Server unreachable.
     */
    SERVER_UNREACHABLE,

    /**
     * SDK is incompatible.
     */
    SDK_INCOMPATIBLE,

    /**
     * It is not possible to perform requested operation, since another operation is in progress.
     */
    SDK_BUSY,

    /**
     * The device is not eligible for the requested operation.
     */
    DEVICE_NOT_ELIGIBLE,

    /**
     * The operation cannot be performed since the endpoint has not been set up.
     */
    ENDPOINT_NOT_SETUP,

    /**
     * The vault is corrupt.
     */
    VAULT_CORRUPT
}
