package com.motorola.mya.semantic.common.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Singleton over one SharedPreferences file; every write commits synchronously.
 * <p>
 * Subset of the semantic part's StorageManager (pending/, part mya-semantic) with the members the
 * sleep pattern calls, copied as they stand there; the full file replaces this one on merge.
 */
public class StorageManager {
    @SuppressLint({"StaticFieldLeak"})
    private static StorageManager mStorageManager = null;
    protected Context mContext;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSettings;

    @SuppressLint("CommitPrefEdits")
    private StorageManager(Context context, String sharedPreferencesName) {
        this.mContext = context;
        this.mSettings = this.mContext.getSharedPreferences(sharedPreferencesName, 0);
        // One editor is created here and reused for all writes.
        this.mEditor = this.mSettings.edit();
    }

    public static StorageManager getInstance(Context context, String sharedPreferencesName) {
        if (mStorageManager == null) {
            // The application context keeps the static field from holding an Activity. The first
            // name wins: later calls with another sharedPreferencesName get the same file.
            mStorageManager = new StorageManager(context.getApplicationContext(), sharedPreferencesName);
        }
        return mStorageManager;
    }

    public void cleanup() {
        // Only drops the static reference, so the next getInstance call opens a file again,
        // possibly under a new name.
        mStorageManager = null;
    }

    public void clear() {
        // Removes every key in this file.
        this.mEditor.clear().commit();
    }

    public boolean contains(String key) {
        return this.mSettings.contains(key);
    }

    public Map<String, ?> getAll() {
        return this.mSettings.getAll();
    }

    public boolean getValue(String key, boolean defaultValue) {
        return this.mSettings.getBoolean(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return this.mSettings.getString(key, defaultValue);
    }

    public int getIntValue(String key, int defaultValue) {
        return this.mSettings.getInt(key, defaultValue);
    }
    public long getLongValue(String key, long defaultValue) {
        return this.mSettings.getLong(key, defaultValue);
    }


    public void setValue(String key, boolean value) {
        this.mEditor.putBoolean(key, value);
        this.mEditor.commit();
    }

    public void setValue(String key, String value) {
        this.mEditor.putString(key, value);
        this.mEditor.commit();
    }

    public void setValue(String key, int value) {
        this.mEditor.putInt(key, value);
        this.mEditor.commit();
    }

    public void setValue(String key, double value) {
        // Stored as its string form, so it must be read back with getValue(String, String) and
        // parsed.
        setValue(key, Double.toString(value));
    }
    public void setValue(String key, long value) {
        this.mEditor.putLong(key, value);
        this.mEditor.commit();
    }

    public void removeValue(String key) {
        SharedPreferences.Editor editor = this.mEditor;
        if (editor != null) {
            editor.remove(key).commit();
        }
    }
}
