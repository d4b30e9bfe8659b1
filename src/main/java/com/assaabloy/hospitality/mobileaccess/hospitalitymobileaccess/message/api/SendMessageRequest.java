/*
 * Gson body for creating a conversation or a message, carrying the text and a reservation id.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendMessageRequest {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("reservationId")
    private String reservationId;

    /**
     * The message argument is stored as the JSON text field.
     */
    public SendMessageRequest(String message, String reservationId) {
        this.text = message;
        this.reservationId = reservationId;
    }
}
