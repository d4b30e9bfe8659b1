/*
 * Gson request body for the last-seen update, holding one message index sent under the JSON key
 * index.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.google.gson.annotations.SerializedName;

public class LastSeenRequest {

    @SerializedName("index")
    private long index;

    public LastSeenRequest(long index) {
        this.index = index;
    }
}
