/*
 * Builds the Room database lazily with double-checked locking. The volatile field lets threads see
 * a finished instance without taking the lock, and the synchronized recheck makes sure only one
 * build happens.
 */
package com.didi.sdk.messagecenter.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.push.PushHistory;
import app.push.PushHistoryDao;

/**
 * The message center's database: the push history (a row a message arrival) that the push
 * pipeline's de-duplication reads and adds to. One a process, on the application context.
 */
@Database(entities = {PushHistory.class}, version = 1, exportSchema = false)
public abstract class MessageCenterDB extends RoomDatabase {

    private static final String DB_NAME = "message_center.db";

    private static volatile MessageCenterDB instance;

    public static MessageCenterDB getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageCenterDB.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity; only
                    // the first caller's context is used, and later ones are ignored.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            MessageCenterDB.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }

    public abstract PushHistoryDao pushHistoryDao();
}
