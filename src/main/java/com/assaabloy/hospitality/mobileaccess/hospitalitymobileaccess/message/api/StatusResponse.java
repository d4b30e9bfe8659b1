package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

import java.util.Map;

/**
 * Polled status reply; response stays a raw map and is read by key.
 */
public class StatusResponse {

    @a_2
    @c_2(a = "status")
    private String status;
    @a_2
    @c_2(a = "response")
    private Map response;

    public String getStatus() {
        return status;
    }


    /**
     * Can be null when the reply has no response field.
     */
    public Map getResponse() {
        return response;
    }
}
