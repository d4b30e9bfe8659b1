/*
 * Gson model of a polled status, with a status string and a loosely typed response map.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class StatusResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("response")
    private Map response;

    public String getStatus() {
        return status;
    }


    public Map getResponse() {
        return response;
    }
}
