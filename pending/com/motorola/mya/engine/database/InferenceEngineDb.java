/*
 * Keeps one process-wide Room database holding PersonaEntity rows and hands out its PersonaDao.
 * getDatabase builds it lazily under a shared lock. cleanup closes it and clears the reference, so
 * the next getDatabase call opens a fresh one.
 */
package com.motorola.mya.engine.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.motorola.mya.semantic.utils.log.LogUtil;

@Database(entities = {PersonaEntity.class}, version = 1, exportSchema = false)
public abstract class InferenceEngineDb extends RoomDatabase {

    public abstract PersonaDao personaDao();

    public static void cleanup() {
        synchronized (lock) {
            if (instance != null) {
                if (instance.isOpen()) {
                    instance.close();
                    LogUtil.d("InferenceEngine", "IE db instance is closed");
                }
                instance = null;
            }
        }
    }

    // Volatile so the unlocked null check in getDatabase sees an instance that another thread has
    // fully published.
    private static volatile InferenceEngineDb instance;
    private static final Object lock = new Object();

    public static InferenceEngineDb getDatabase(final Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Uses the application context so the long-lived singleton does not keep the
                    // caller's context alive.
                    instance =
                            Room.databaseBuilder(context.getApplicationContext(), InferenceEngineDb.class, "inference_engine_db").build();
                }
            }
        }
        return instance;
    }
}
