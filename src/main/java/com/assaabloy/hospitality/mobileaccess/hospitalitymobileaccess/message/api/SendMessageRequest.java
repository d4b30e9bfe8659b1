package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Body for both the create conversation and create message calls.
 */
public class SendMessageRequest {

    @a_2
    @c_2(a = "text")
    private String text;

    @a_2
    @c_2(a = "reservationId")
    private String reservationId;

    /**
     * The repository passes a null reservation id for existing conversations.
     */
    public SendMessageRequest(String message, String reservationId) {
        this.text = message;
        this.reservationId = reservationId;
    }
}
