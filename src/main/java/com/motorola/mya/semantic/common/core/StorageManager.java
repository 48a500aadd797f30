/*
 * Wraps one SharedPreferences file as a process-wide singleton with typed getters and setters.
 * Every setter writes through a single shared editor and commits synchronously before returning.
 * Objects are stored as Gson JSON strings and doubles as their string form, so they must be read
 * back through the matching String or JSON getter.
 */
package com.motorola.mya.semantic.common.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.motorola.mya.semantic.learning.labelvalidation.provider.models.ConfirmedPOISModel;
import com.motorola.mya.semantic.utils.Utils;

import com.google.gson.Gson;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.Map;

public class StorageManager {
    private static final String TAG = Utils.getTagName(StorageManager.class);
    @SuppressLint({"StaticFieldLeak"})
    private static StorageManager mStorageManager = null;
    protected Context mContext;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSettings;

    @SuppressLint("CommitPrefEdits")
    private StorageManager(Context context, String sharedPreferencesName) {
        this.mContext = context;
        this.mSettings = this.mContext.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // One editor is created here and reused for every write and removal.
        this.mEditor = this.mSettings.edit();
    }

    public static StorageManager getInstance(Context context, String sharedPreferencesName) {
        // The preferences name matters only on first creation; later calls with another name still
        // get the first file until cleanup runs.
        if (mStorageManager == null) {
            mStorageManager = new StorageManager(context.getApplicationContext(), sharedPreferencesName);
        }
        return mStorageManager;
    }

    public void cleanup() {
        // Only the static reference is dropped, so existing references keep working and the next
        // getInstance builds a fresh instance.
        mStorageManager = null;
    }

    public void clear() {
        this.mEditor.clear().commit();
    }

    public boolean contains(String key) {
        return this.mSettings.contains(key);
    }

    public Map<String, ?> getAll() {
        return this.mSettings.getAll();
    }

    public ConfirmedPOISModel getConfirmedPOIModel(String key) {
        // An absent key yields the blank default, which Gson parses to null rather than a model.
        return new Gson().fromJson(this.mSettings.getString(key, " "), ConfirmedPOISModel.class);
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
        // Stored as text, e.g. 2.5 becomes "2.5", so it must be read with getValue(key, String)
        // and parsed.
        setValue(key, Double.toString(value));
    }
    public void setValue(String key, long value) {
        this.mEditor.putLong(key, value);
        this.mEditor.commit();
    }

    public void setValue(String key, Object inputObject) {
        Gson jsonMapper = new Gson();
        String jsonOut = jsonMapper.toJson(inputObject);
        // The full JSON of every stored object goes to the debug log.
        LogUtil.d(TAG, "The JSON String of the object looks like this: " + jsonOut);
        this.mEditor.putString(key, jsonOut);
        this.mEditor.commit();
    }

    public void removeValue(String key) {
        SharedPreferences.Editor editor = this.mEditor;
        if (editor != null) {
            editor.remove(key).commit();
        }
    }
}
