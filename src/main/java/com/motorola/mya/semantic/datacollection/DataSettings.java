/*
 * Lazily builds one preferences store on the first getInstance call and returns that same object
 * until cleanup clears the static reference; the next call then builds a new one. Getters fall
 * back to the caller's default for absent keys. Setters use apply, so a write is queued and may
 * not be on disk when they return.
 */
package com.motorola.mya.semantic.datacollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The collectors' own stored values (last collection times, the last pending app usage event),
 * one SharedPreferences file behind a singleton. SemanticLocationService drops it on destroy.
 */
public class DataSettings {
    private static final String PREFS_NAME = "semantic_data_settings";
    @SuppressLint("StaticFieldLeak")
    private static DataSettings sInstance;
    private final SharedPreferences mPrefs;

    private DataSettings(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DataSettings getInstance(Context context) {
        if (sInstance == null) {
            // Only the first caller's context counts, and only its application context is kept.
            sInstance = new DataSettings(context.getApplicationContext());
        }
        return sInstance;
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void cleanup() {
        synchronized (DataSettings.class) {
            sInstance = null;
        }
    }
}
