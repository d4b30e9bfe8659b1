/*
 * The error type depends on the status code, with one exception: a 400 or 403 whose message is
 * GUEST-RESTRICTED gets its own type. toException rebuilds the status table on every call before
 * the lookup, and build only forwards to toException.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Builds a RestClientException from a retrofit2 Response using the values of code() and message().
 */
public class HttpErrorBuilder {

    /**
     * Filled by initStatusMap, so it stays null until the first toException call.
     */
    private HashMap<Integer, RestErrorCode> statusMap;

    public HttpErrorBuilder() {

    }

    public RestClientException toException(Response response) {
        // Must come before toErrorType, which reads statusMap.
        initStatusMap();
        return new RestClientException(toErrorType(response), response.message());
    }

    public RestClientException build(Response response) {
        return toException(response);
    }

    private RestErrorCode toErrorType(Response response) {
        int statusCode = response.code();
        // For 400 and 403, message() equal to "GUEST-RESTRICTED" is redirected to the sentinel key 1.
        // Any other 400 is unmapped and becomes UNKNOWN.
        if (response.code() == 400 || response.code() == 403) {
            // Exact, case-sensitive comparison of the whole message text.
            if (response.message().equals("GUEST-RESTRICTED")) {
                statusCode = 1;
            } else {
                statusCode = response.code();
            }
        }

        // Examples: 403 with any other message gives FORBIDDEN, 429 gives
        // REGISTRATION_LIMIT_REACHED, 500 has no entry and gives UNKNOWN.
        RestErrorCode errorCode = statusMap.get(statusCode);
        if (errorCode == null) {
            errorCode = RestErrorCode.UNKNOWN;
        }
        return errorCode;
    }

    private void initStatusMap() {
        statusMap = new HashMap<>();
        statusMap.put(401, RestErrorCode.UNAUTHORIZED);
        statusMap.put(403, RestErrorCode.FORBIDDEN);
        statusMap.put(404, RestErrorCode.RESOURCE_NOT_FOUND);
        statusMap.put(406, RestErrorCode.NOT_ACCEPTABLE);
        statusMap.put(408, RestErrorCode.TIMEOUT);
        statusMap.put(415, RestErrorCode.UNSUPPORTED_MEDIA_TYPE);
        statusMap.put(422, RestErrorCode.UNPROCESSABLE_ENTITY);
        statusMap.put(429, RestErrorCode.REGISTRATION_LIMIT_REACHED);
        statusMap.put(503, RestErrorCode.SERVER_UNAVAILABLE);
        // Key 1 is not an HTTP status; only the GUEST-RESTRICTED redirect in toErrorType reaches
        // it.
        statusMap.put(1, RestErrorCode.GUEST_RESTRICTED);
    }

}
