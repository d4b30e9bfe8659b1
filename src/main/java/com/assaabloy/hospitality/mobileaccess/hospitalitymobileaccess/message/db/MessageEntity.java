/*
 * Room entity for the message table, with a converter from the server's messages response.
 * fromMessageSource copies each message's index, timestamp, sender type and text, and gives every
 * row the conversation id passed in. Rows are immutable, and Room reads them back through the
 * five-argument constructor.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.ChatMessage;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.api.MessagesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One stored message of a conversation; (index, conversationId) is the key, so a message synced
 * again replaces the stored copy.
 */
@Entity(tableName = "message", primaryKeys = {"index", "conversationId"})
public class MessageEntity {

    // Position of the message in its conversation; the DAO sorts by it and compares it with the
    // last-seen index.
    @ColumnInfo(name = "index")
    private final long index;

    @ColumnInfo(name = "timestamp")
    private final String timestamp;

    @ColumnInfo(name = "senderType")
    private final String senderType;

    @ColumnInfo(name = "text")
    private final String text;

    @NonNull
    @ColumnInfo(name = "conversationId")
    private final String conversationId;

    public MessageEntity(long index, String timestamp, String senderType, String text, @NonNull String conversationId) {
        this.index = index;
        this.timestamp = timestamp;
        this.senderType = senderType;
        this.text = text;
        this.conversationId = conversationId;
    }

    // Keeps the response's message order; a response with no messages gives an empty list.
    public static List<MessageEntity> fromMessageSource(MessagesResponse response, String conversationId) {
        List<MessageEntity> entities = new ArrayList<>();
        for (ChatMessage message : response.getMessages()) {
            entities.add(new MessageEntity(message.getIndex(), message.getTimestamp(), message.getSenderType(),
                    message.getText(), conversationId));
        }
        return entities;
    }

    public long getIndex() {
        return index;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getText() {
        return text;
    }

    @NonNull
    public String getConversationId() {
        return conversationId;
    }
}
