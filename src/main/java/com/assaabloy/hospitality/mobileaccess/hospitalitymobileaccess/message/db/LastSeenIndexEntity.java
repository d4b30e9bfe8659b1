/*
 * Room entity for the lastseenindex table, keyed by conversationId, so a conversation has at most
 * one row and the DAO's REPLACE insert overwrites it.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Last message index the user has seen in a conversation; one row per conversation.
 */
@Entity(tableName = "lastseenindex")
public class LastSeenIndexEntity {

    /**
     * Starts as an empty string so the non-null key has a value before Room or a caller sets it.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "conversationId")
    private String conversationId = "";

    /**
     * Boxed so that a missing value can be stored as NULL.
     */
    @ColumnInfo(name = "lastSeenIndex")
    private Long lastSeenIndex;

    @ColumnInfo(name = "type")
    private String type;

    @NonNull
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(@NonNull String conversationId) {
        this.conversationId = conversationId;
    }

    public Long getLastSeenIndex() {
        return lastSeenIndex;
    }

    public void setLastSeenIndex(Long lastSeenIndex) {
        this.lastSeenIndex = lastSeenIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
