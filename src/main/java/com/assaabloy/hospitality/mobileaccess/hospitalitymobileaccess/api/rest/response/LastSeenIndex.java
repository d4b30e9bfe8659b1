/*
 * Holds guest and operator indices under the named JSON keys; each defaults to 0 when the key is
 * absent.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.google.gson.annotations.SerializedName;

public class LastSeenIndex {
    @SerializedName("guest")
    private int guest;

    @SerializedName("operator")
    private int operator;

    public int getGuest() {
        return guest;
    }
}
