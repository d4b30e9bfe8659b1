/*
 * Gson model of the messages in a fetched conversation.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.ChatMessage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessagesResponse {

    @SerializedName("messages")
    private List<ChatMessage> messages;

    public List<ChatMessage> getMessages() {
        // Returns a copy so callers cannot alter the parsed list. If the messages key is missing,
        // the field stays null and this line throws.
        return new ArrayList<ChatMessage>(messages);
    }
}
