/*
 * Pairs a push identifier with a device name; with no getters, only reflection-based serialization
 * can read them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request;

public class PushDeviceRequest {
    private final String pushUID;
    private final String deviceName;

    public PushDeviceRequest(String pushUID, String deviceName) {
        this.pushUID = pushUID;
        this.deviceName = deviceName;
    }
}
