/*
 * Holds one invitation code, filled only by reflection.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

public class Invitation {

    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }
}
