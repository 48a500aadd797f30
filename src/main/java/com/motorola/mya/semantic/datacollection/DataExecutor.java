package com.motorola.mya.semantic.datacollection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the collectors' database writes (events, in/outdoor results), so
 * they run in order and off the caller's thread.
 */
public class DataExecutor {
    private static DataExecutor sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private DataExecutor() {
    }

    public static synchronized DataExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new DataExecutor();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
