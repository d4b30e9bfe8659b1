package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.google.gson.a.c_2;

/**
 * Body of the last seen update: the index of the last operator message.
 */
public class LastSeenRequest {

    @c_2(a = "index")
    private long index;

    public LastSeenRequest(long index) {
        this.index = index;
    }
}
