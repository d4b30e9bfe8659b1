package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

@Dao
public interface MessageDao {

    /**
     * Emits the conversation's messages, oldest first, and again after every change to the table.
     */
    @Query("SELECT * FROM message WHERE conversationId = :conversationId ORDER BY `index` ASC")
    Flowable<List<MessageEntity>> observeMessages(String conversationId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessages(List<MessageEntity> messages);

    @Query("SELECT COUNT(*) FROM message WHERE conversationId = :conversationId")
    Single<Long> countMessages(String conversationId);

    /**
     * Counts the operator messages after the given index, again after every change to the table.
     */
    @Query("SELECT COUNT(*) FROM message WHERE conversationId = :conversationId AND senderType = 'OPERATOR' AND `index` > :lastSeenIndex")
    Observable<Integer> countOperatorMessagesSince(String conversationId, Long lastSeenIndex);
}
