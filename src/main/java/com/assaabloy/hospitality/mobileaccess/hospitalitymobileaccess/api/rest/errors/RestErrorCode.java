/*
 * Error categories for REST failures; HttpErrorBuilder and AtomLinkErrorBuilder both fall back to
 * UNKNOWN when they cannot match a status or code.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors;

public enum RestErrorCode {
    UNAUTHORIZED,
    FORBIDDEN,
    SERVER_UNAVAILABLE,

    RESOURCE_NOT_FOUND,
    TIMEOUT,
    /**
     * NETWORK, RESPONSE_CONVERSION and OPERATION_CANCELLED are produced by neither
     * HttpErrorBuilder nor AtomLinkErrorBuilder.
     */
    NETWORK,
    SERVER_COMMUNICATION,
    UNSUPPORTED_MEDIA_TYPE,
    NOT_ACCEPTABLE,
    RESPONSE_CONVERSION,
    OPERATION_CANCELLED,

    DEVICE_NOT_ENROLLED,
    CHECK_IN_CLOSED,
    RESOURCE_PENDING,
    RESERVATION_NOT_UPDATABLE,
    GUEST_NOT_FOUND,
    INSTANCE_NOT_FOUND,
    UNKNOWN,
    UNPROCESSABLE_ENTITY,
    REGISTRATION_LIMIT_REACHED,
    GUEST_RESTRICTED,
}
