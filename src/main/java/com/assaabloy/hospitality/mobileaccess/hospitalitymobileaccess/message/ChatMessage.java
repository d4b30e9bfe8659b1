/*
 * ChatMessage holds either one chat entry, whose four fields Gson reads under the serialized
 * names, or a date header row built by the two-argument constructor. getAccessType maps the sender
 * string to the row kind that MessageAdapter uses to choose a layout.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response.AccessType;
import com.google.gson.annotations.SerializedName;

public class ChatMessage {

    @SerializedName("index")
    private Long index;

    @SerializedName("senderType")
    private String senderType;

    @SerializedName("text")
    private String text;

    @SerializedName("timestamp")
    private String timestamp;

    /* Constructor for date entity. */
    public ChatMessage(String date, String tag) {
        // The date label passed as "date" ends up in senderType and the tag ends up in timestamp.
        // LocalMessageSource passes "DATE" and the day label, so getAccessType falls through to
        // DATE and the date holder shows the label; index is -1 and text is empty.
        this.index = -1L;
        this.senderType = date;
        this.text = "";
        this.timestamp = tag;
    }

    public ChatMessage(Long index, String senderType, String text, String timestamp) {
        this.index = index;
        this.senderType = senderType;
        this.text = text;
        this.timestamp = timestamp;
    }

    public Long getIndex() {
        return index;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public AccessType getAccessType() {
        // Any sender other than GUEST or OPERATOR maps to DATE, including the "DATE" header value.
        // A null senderType makes the switch throw NullPointerException.
        switch (senderType) {
            case "GUEST":     return AccessType.GUEST;
            case "OPERATOR":  return AccessType.OPERATOR;
            default:          return AccessType.DATE;
        }
    }
}
