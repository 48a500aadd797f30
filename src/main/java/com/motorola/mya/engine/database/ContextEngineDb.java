/*
 * Holds the single Room database of context ids and their subscriber packages, with one DAO per
 * table. getDatabase creates it on first use, and cleanup closes it and clears the shared
 * reference. Both lock ContextEngineDb.class, the same monitor that DatabaseApi holds, so opening,
 * closing and DatabaseApi queries never overlap.
 */
package com.motorola.mya.engine.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.motorola.mya.engine.common.CEUtils;

@Database(entities = {ContextStore.class, PackageStore.class}, version = 3, exportSchema = false)
public abstract class ContextEngineDb extends RoomDatabase {

    public abstract PackageStoreDao packageStoreDao();

    public abstract ContextStoreDao contextStoreDao();

    public void cleanup() {
        synchronized (ContextEngineDb.class) {
            if (sInstance != null) {
                if (sInstance.isOpen()) {
                    sInstance.close();
                    CEUtils.logD("ContextEngineDb", "ContextEngineDb instance is closed");
                }
                sInstance = null;
            }
        }
    }

    private static ContextEngineDb sInstance;

    public static synchronized ContextEngineDb getDatabase(final Context context) {
        if (sInstance == null) {
            synchronized (ContextEngineDb.class) {
                if (sInstance == null) {
                    // With destructive fallback, a schema version change that has no migration
                    // drops and recreates the tables, losing the stored subscriptions.
                    sInstance =
                            Room.databaseBuilder(context.getApplicationContext(),
                                    ContextEngineDb.class, "context_engine")
                                    .fallbackToDestructiveMigration()
                                    .build();
                }
            }
        }
        return sInstance;
    }
}
