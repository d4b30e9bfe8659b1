/*
 * Turns failures from the REST client and from the mobile keys API into HMAException. Each public
 * factory picks an ErrorDomain, translates the source error code through one of two static lookup
 * maps, and attaches the original exception as the cause when there is one. Codes missing from a
 * map, including null, become ErrorCode.UNKNOWN.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestClientException;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.RestErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode;
import com.assaabloy.mobilekeys.api.MobileKeysException;

import java.util.HashMap;
import java.util.Map;

public class ErrorConverter {
    /**
     * Server codes map one to one by name except SERVER_COMMUNICATION, which becomes
     * SERVER_COMMUNICATION_FAILED; a RestErrorCode without an entry here reports as UNKNOWN.
     */
    private static final Map<RestErrorCode, ErrorCode> SERVER_ERROR_CONVERT_MAP = new HashMap<RestErrorCode, ErrorCode>() {{
        put(RestErrorCode.NETWORK, ErrorCode.NETWORK);
        put(RestErrorCode.CHECK_IN_CLOSED, ErrorCode.CHECK_IN_CLOSED);
        put(RestErrorCode.FORBIDDEN, ErrorCode.FORBIDDEN);
        put(RestErrorCode.DEVICE_NOT_ENROLLED, ErrorCode.DEVICE_NOT_ENROLLED);
        put(RestErrorCode.OPERATION_CANCELLED, ErrorCode.OPERATION_CANCELLED);
        put(RestErrorCode.RESERVATION_NOT_UPDATABLE, ErrorCode.RESERVATION_NOT_UPDATABLE);
        put(RestErrorCode.RESOURCE_NOT_FOUND, ErrorCode.RESOURCE_NOT_FOUND);
        put(RestErrorCode.RESPONSE_CONVERSION, ErrorCode.RESPONSE_CONVERSION);
        put(RestErrorCode.SERVER_COMMUNICATION, ErrorCode.SERVER_COMMUNICATION_FAILED);
        put(RestErrorCode.SERVER_UNAVAILABLE, ErrorCode.SERVER_UNAVAILABLE);
        put(RestErrorCode.TIMEOUT, ErrorCode.TIMEOUT);
        put(RestErrorCode.UNAUTHORIZED, ErrorCode.UNAUTHORIZED);
        put(RestErrorCode.UNSUPPORTED_MEDIA_TYPE, ErrorCode.UNSUPPORTED_MEDIA_TYPE);
        put(RestErrorCode.NOT_ACCEPTABLE, ErrorCode.NOT_ACCEPTABLE);
        put(RestErrorCode.GUEST_NOT_FOUND, ErrorCode.GUEST_NOT_FOUND);
        put(RestErrorCode.INSTANCE_NOT_FOUND, ErrorCode.INSTANCE_NOT_FOUND);
        put(RestErrorCode.UNKNOWN, ErrorCode.UNKNOWN);
        put(RestErrorCode.REGISTRATION_LIMIT_REACHED, ErrorCode.REGISTRATION_LIMIT_REACHED);
        put(RestErrorCode.UNPROCESSABLE_ENTITY, ErrorCode.UNPROCESSABLE_ENTITY);
        put(RestErrorCode.GUEST_RESTRICTED, ErrorCode.GUEST_RESTRICTED);
    }};

    /**
     * Only these seven mobile keys codes are translated, several under new names, such as SDK_BUSY
     * to API_IS_BUSY and SERVER_UNREACHABLE to the same SERVER_COMMUNICATION_FAILED used for
     * server errors, so only the domain tells those two sources apart.
     */
    private static final Map<MobileKeysApiErrorCode, ErrorCode> MOBILE_KEYS_ERROR_CONVERT_MAP = new HashMap<MobileKeysApiErrorCode, ErrorCode>() {{
        put(MobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, ErrorCode.ENDPOINT_ERROR);
        put(MobileKeysApiErrorCode.SERVER_UNREACHABLE, ErrorCode.SERVER_COMMUNICATION_FAILED);
        put(MobileKeysApiErrorCode.SDK_BUSY, ErrorCode.API_IS_BUSY);
        put(MobileKeysApiErrorCode.DEVICE_NOT_ELIGIBLE, ErrorCode.DEVICE_NOT_ELIGIBLE);
        put(MobileKeysApiErrorCode.DEVICE_SETUP_FAILED, ErrorCode.DEVICE_SETUP_FAILED);
        put(MobileKeysApiErrorCode.INVALID_INVITATION_CODE, ErrorCode.INVALID_INVITATION_CODE);
        put(MobileKeysApiErrorCode.INTERNAL_ERROR, ErrorCode.INTERNAL_ERROR);
    }};

    /**
     * Keeps the RestClientException as the cause; e must not be null because getErrorType is
     * called on it.
     */
    public static HMAException fromServerException(final RestClientException e) {
        return new HMAExceptionBuilder()
                .withErrorDomain(ErrorDomain.SERVER)
                .withErrorCode(convertServerErrorCode(e.getErrorType()))
                .withError(e)
                .build();
    }

    public static HMAException fromMobileKeysException(final MobileKeysException e) {
        return new HMAExceptionBuilder()
                .withErrorDomain(ErrorDomain.MOBILE_KEYS)
                .withErrorCode(convertMobileKeysErrorCode(e.getErrorCode()))
                .withError(e)
                .build();
    }

    /**
     * Used when only a code is at hand: the exception has no cause, since withError is never
     * called and the builder passes null.
     */
    public static HMAException fromServerErrorCode(final RestErrorCode e) {
        return new HMAExceptionBuilder()
                .withErrorDomain(ErrorDomain.SERVER)
                .withErrorCode(convertServerErrorCode(e))
                .build();
    }

    private static ErrorCode convertServerErrorCode(final RestErrorCode code) {
        // HashMap accepts a null key, so a null code fails containsKey and yields UNKNOWN rather
        // than an exception; TIMEOUT gives TIMEOUT, an unlisted code gives UNKNOWN.
        return SERVER_ERROR_CONVERT_MAP.containsKey(code) ? SERVER_ERROR_CONVERT_MAP.get(code) : ErrorCode.UNKNOWN;
    }

    private static ErrorCode convertMobileKeysErrorCode(final MobileKeysApiErrorCode code) {
        return MOBILE_KEYS_ERROR_CONVERT_MAP.containsKey(code) ? MOBILE_KEYS_ERROR_CONVERT_MAP.get(code) : ErrorCode.UNKNOWN;
    }
}
