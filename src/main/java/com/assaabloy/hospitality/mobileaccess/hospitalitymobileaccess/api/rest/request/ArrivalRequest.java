/*
 * Carries one arrival string; it has no getter, so only reflection-based serialization can read
 * it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.request;

public class ArrivalRequest {
    private final String arrival;

    public ArrivalRequest(String arrival) {
        this.arrival = arrival;
    }
}
