package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

@Dao
public interface LastSeenIndexDao {

    /**
     * Fails when no row is stored for the conversation and type.
     */
    @Query("SELECT lastSeenIndex FROM lastseenindex WHERE type = :type AND conversationId = :conversationId")
    Single<Long> loadLastSeenIndex(String type, String conversationId);

    @Query("SELECT lastSeenIndex FROM lastseenindex WHERE type = :type AND conversationId = :conversationId")
    Flowable<Long> observeLastSeenIndex(String type, String conversationId);

    /**
     * Replaces the conversation's row and emits its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertLastSeenIndex(LastSeenIndexEntity lastSeenIndex);
}
