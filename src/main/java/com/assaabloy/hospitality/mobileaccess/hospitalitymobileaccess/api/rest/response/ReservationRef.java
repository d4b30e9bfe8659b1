/*
 * Two fields with no accessors or constructor, so only reflection can set or read them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

public class ReservationRef {
    private String reservationId;

    private String guestId;
}
