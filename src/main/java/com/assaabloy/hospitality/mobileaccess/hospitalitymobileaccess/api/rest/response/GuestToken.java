/*
 * Carries a guest id and token on top of ApiResponse; with no setters or constructor, only
 * reflection can fill them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.errors.ApiResponse;

public class GuestToken extends ApiResponse {

    private String guestId;
    private String token;

    public String getGuestId() {
        return guestId;
    }

    public String getToken() {
        return token;
    }

}
