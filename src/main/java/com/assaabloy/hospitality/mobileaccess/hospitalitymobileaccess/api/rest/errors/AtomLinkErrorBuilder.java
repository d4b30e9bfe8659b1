/*
 * Turns a server error code string and a response map into a RestClientException. codeMap
 * translates the code and falls back to UNKNOWN, and the map's "message" entry becomes the
 * exception message.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors;

import java.util.HashMap;
import java.util.Map;

public class AtomLinkErrorBuilder {

    /**
     * Keys are the server's hyphenated codes; any code not listed here, null included, yields
     * UNKNOWN through toErrorType.
     */
    private static final Map<String, RestErrorCode> codeMap = new HashMap<String, RestErrorCode>() {
        {
            put("RESERVATION-NOT-UPDATABLE", RestErrorCode.RESERVATION_NOT_UPDATABLE);
            put("COMMUNICATION-ERROR", RestErrorCode.SERVER_COMMUNICATION);
            put("NOT-ENROLLED", RestErrorCode.DEVICE_NOT_ENROLLED);
            put("CHECK-IN-CLOSED", RestErrorCode.CHECK_IN_CLOSED);
            put("PENDING", RestErrorCode.RESOURCE_PENDING);
            put("GUEST-NOT-FOUND", RestErrorCode.GUEST_NOT_FOUND);
            put("INSTANCE-NOT-FOUND", RestErrorCode.INSTANCE_NOT_FOUND);
            put("GUEST-RESTRICTED", RestErrorCode.GUEST_RESTRICTED);
            put("REGISTRATION-LIMIT-REACHED", RestErrorCode.REGISTRATION_LIMIT_REACHED);

        }
    };

    public AtomLinkErrorBuilder() {

    }

    @SuppressWarnings("unchecked")
    public RestClientException create(String code, Map response) {
        // Example: create("PENDING", map with message "Wait") gives RESOURCE_PENDING with "Wait";
        // create("X", null) gives UNKNOWN with an empty message.
        return new RestClientException(toErrorType(code), extractMessage(response));
    }

    private static RestErrorCode toErrorType(String code) {
        if (codeMap.containsKey(code)) {
            return codeMap.get(code);
        } else {
            return RestErrorCode.UNKNOWN;
        }
    }

    private String extractMessage(Map responseObject) {
        // Only a String value counts; a null map, a missing key or a non-String value all give the
        // empty string, never null.
        if (responseObject != null && responseObject.get("message") != null && responseObject.get("message") instanceof String) {
            return responseObject.get("message").toString();
        }
        return "";
    }

}
