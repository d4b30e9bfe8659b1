/*
 * Builds a policy acceptance payload: the caller supplies the two accepted versions, and each
 * instance carries the same four fixed platform and application fields. There are no getters, so
 * only reflection-based serialization can read it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request;

public class EulaAcceptanceRequest {
    private final String platform = "ANDROID";
    private final String applicationId = "ICLUB";
    private final String applicationVersion = "4.10.0";
    private final String accommodationType = "HOTEL";

    private final String eulaVersion;
    private final String privacyPolicyVersion;

    public EulaAcceptanceRequest(String eulaVersion, String privacyPolicyVersion) {
        this.eulaVersion = eulaVersion;
        this.privacyPolicyVersion = privacyPolicyVersion;
    }
}
