/*
 * Carries the current EULA and privacy policy versions on top of ApiResponse; only reflection
 * fills them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.ApiResponse;

public class PolicyVersionsResponse extends ApiResponse {

    private String eulaVersion;
    private String privacyPolicyVersion;

    public String getEulaVersion() {
        return eulaVersion;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

}
