/*
 * Builds a device registration payload that joins four values from the caller with four fixed
 * ones; it has no getters, so only reflection-based serialization can read the fields.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request;

public class DeviceRegistrationRequest {
    /**
     * These four constants are the same in every instance, so callers cannot change platform,
     * application or accommodation type.
     */
    private final String platform = "ANDROID";
    private final String applicationId = "ICLUB";
    private final String applicationVersion = "4.10.0";
    private final String accommodationType = "HOTEL";


    private final String appInstanceId;
    private final String reference;
    private final String pushUID;
    private final String deviceName;

    public DeviceRegistrationRequest(String appInstanceId, String reference, String pushUID, String deviceName) {
        this.appInstanceId = appInstanceId;
        this.reference = reference;
        this.pushUID = pushUID;
        this.deviceName = deviceName;
    }
}
