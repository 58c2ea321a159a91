package com.dradelor.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.audio.data.ItemDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This is an app database class which includes an abstract method
 * to get the DAO (data access object) required to query and insert data.
 */
public abstract class MyDatabase extends RoomDatabase {

    /**
     * Returns the DAO for the audio items table.
     */
    public abstract ItemDao getDao();

    /**
     * This is a static instance of the Database which could be used all around the app.
     * volatile keyword is used to ensure that the instance is updated across threads.
     */
    public static volatile MyDatabase instance = null;

    public static final Companion Companion = new Companion(null);

    /**
     * This is a companion object implemented as a thread-safe dcl (double-checked lock) singleton
     * that creates the database on first use and returns the same instance afterwards.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final MyDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Read the volatile field once into a local so the null check and the return see the
            // same reference without a second volatile read.
            MyDatabase temp = instance;
            if (temp != null) {
                return temp;
            } else {
                // Re-check under the lock because another thread may have built the database
                // between the first check and acquiring the lock; without it two Room instances
                // could be created.
                synchronized (this) {
                    temp = instance;
                    if (temp == null) {
                        // The application context is passed so the singleton never holds an
                        // Activity alive.
                        temp = instance = Room.databaseBuilder(context.getApplicationContext(),
                                MyDatabase.class, "Sample.db").build();
                    }
                    return temp;
                }
            }
        }
    }
}
