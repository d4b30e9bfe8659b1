/*
 * Builds the app's Room database and hands out its two DAOs; the factory classes call these
 * methods, feeding the database from provideDatabase into the DAO methods.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.database;

import android.content.Context;

import androidx.room.Room;

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.LastSeenIndexDao;
import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.message.db.MessageDao;

public class DatabaseModule {

    HmaDatabase provideDatabase(Context context) {
        // The name "hma-db" fixes which stored database file is opened on each launch; no
        // migrations or other options are set on the builder.
        return Room.databaseBuilder(context, HmaDatabase.class, "hma-db")
                .build();
    }

    MessageDao provideMessageDao(HmaDatabase databaseImpl) {
        return databaseImpl.getMessageDao();
    }

    LastSeenIndexDao provideLastSeenIndexDao(HmaDatabase databaseImpl) {
        return databaseImpl.getLastSeenIndexDao();
    }
}
