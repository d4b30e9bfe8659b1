/*
 * Maps a conversation from JSON using the named keys. The constructor sets only the id, so
 * messageCount stays 0 and lastSeenMessageIndex stays null until deserialization fills them.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import com.google.gson.annotations.SerializedName;

public class Conversation {
    @SerializedName("id")
    private String id;

    @SerializedName("messageCount")
    private int messageCount;

    @SerializedName("lastSeenMessageIndex")
    private LastSeenIndex lastSeenMessageIndex;

    public Conversation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public LastSeenIndex getLastSeenMessageIndex() {
        return lastSeenMessageIndex;
    }
}
