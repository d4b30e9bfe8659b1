/*
 * Room database type whose concrete subclass supplies the message and last-seen-index DAOs;
 * callers reach both tables only through these two getters.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import androidx.room.RoomDatabase;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

public abstract class HmaDatabase extends RoomDatabase {

    public abstract MessageDao getMessageDao();

    public abstract LastSeenIndexDao getLastSeenIndexDao();

}
