/*
 * Keeps counters and values for check-in reporting in SharedPreferences files. A process-wide
 * singleton hands out one CheckinDataStore per name, caches it, and records each new name in a
 * separate CHECKIN_EVENT file. getAll returns that file's contents, so callers can find every
 * store created. Each store wraps one private preferences file, with typed getters that default to
 * false, 0 or null and setters that write asynchronously with apply.
 */
package com.motorola.mya.common.checkin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArrayMap;
import android.util.ArraySet;

import java.util.Map;
import java.util.Set;

public class CheckinDataStoreUtil {
    private static final String BASE_NAME = "CHECKIN";
    private static final String CHECKIN_EVENT = "CHECKIN_EVENT";
    private static final boolean DEFAULT_BOOLEAN_VALUE = false;
    private static final int DEFAULT_INT_VALUE = 0;
    private static final long DEFAULT_LONG_VALUE = 0;
    private static final String DEFAULT_STRING_VALUE = null;
    private static CheckinDataStoreUtil mInstance = null;
    /**
     * Cache keyed by the full file name, guarded by the synchronized getCheckinDataStore.
     */
    private ArrayMap<String, CheckinDataStore> mSharePreferencesMap = new ArrayMap<>();
    private final Context mAppContext;
    private final CheckinDataStore mEventCheckinDataStore;

    /**
     * Wraps a single private preferences file; every write uses apply, so later reads see it at
     * once while saving to disk happens in the background.
     */
    public static class CheckinDataStore {

        private final SharedPreferences mSharedPrefs;

        public CheckinDataStore(Context context, String name) {
            this.mSharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /**
         * Adds to the stored int, treating a missing key as 0; for example, a stored 5 plus 3
         * writes 8.
         */
        public void addToIntValue(String key, int value) {
            int originalValue = this.mSharedPrefs.getInt(key, DEFAULT_INT_VALUE);
            setIntValue(key, originalValue + value);
        }

        public void addToLongValue(String key, long value) {
            long originalValue = this.mSharedPrefs.getLong(key, DEFAULT_LONG_VALUE);
            setLongValue(key, originalValue + value);
        }

        public void addToStringSetValue(String key, String value) {
            // Copies into a new set before adding, because the set returned by getStringSet must
            // not be modified in place; adding a duplicate value leaves the set unchanged.
            Set<String> originalSet = this.mSharedPrefs.getStringSet(key, new ArraySet<String>());
            ArraySet<String> newSet = new ArraySet<>();
            newSet.addAll(originalSet);
            newSet.add(value);
            this.mSharedPrefs.edit().putStringSet(key, newSet).apply();
        }

        public Map<String, ?> getAll() {
            return this.mSharedPrefs.getAll();
        }

        public boolean getBooleanValue(String key) {
            return this.mSharedPrefs.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
        }

        public int getIntValue(String key) {
            return this.mSharedPrefs.getInt(key, DEFAULT_INT_VALUE);
        }

        public int getIntValue(String key, int defaultValue) {
            return this.mSharedPrefs.getInt(key, defaultValue);
        }

        public long getLongValue(String key) {
            return this.mSharedPrefs.getLong(key, DEFAULT_LONG_VALUE);
        }

        public long getLongValue(String key, long defaultValue) {
            return this.mSharedPrefs.getLong(key, defaultValue);
        }

        /**
         * A missing key yields null, the shared default string.
         */
        public String getStringValue(String key) {
            return this.mSharedPrefs.getString(key, getDefaultStringValue());
        }

        public void incrementIntValue(String key) {
            int originalValue = this.mSharedPrefs.getInt(key, DEFAULT_INT_VALUE);
            setIntValue(key, originalValue + 1);
        }

        public void incrementLongValue(String key) {
            long originalValue = this.mSharedPrefs.getLong(key, DEFAULT_LONG_VALUE);
            setLongValue(key, originalValue + 1);
        }

        /**
         * Clears every key in this file only, leaving other stores intact.
         */
        public void resetValues() {
            this.mSharedPrefs.edit().clear().apply();
        }

        public void setBooleanValue(String key, boolean value) {
            this.mSharedPrefs.edit().putBoolean(key, value).apply();
        }

        public void setIntValue(String key, int value) {
            this.mSharedPrefs.edit().putInt(key, value).apply();
        }

        public void setLongValue(String key, long value) {
            this.mSharedPrefs.edit().putLong(key, value).apply();
        }

        public void setStringValue(String key, String value) {
            this.mSharedPrefs.edit().putString(key, value).apply();
        }
    }

    public CheckinDataStoreUtil(Context context) {
        this.mAppContext = context;
        this.mEventCheckinDataStore = new CheckinDataStore(this.mAppContext, CHECKIN_EVENT);
    }

    public static String getDefaultStringValue() {
        return DEFAULT_STRING_VALUE;
    }

    /**
     * Creates the single instance on first call; the context from that call is kept and contexts
     * passed later are ignored.
     */
    public static synchronized CheckinDataStoreUtil getInstance(Context context) {
        CheckinDataStoreUtil checkinDataStoreUtil;
        synchronized (CheckinDataStoreUtil.class) {
            if (mInstance == null) {
                mInstance = new CheckinDataStoreUtil(context);
            }
            checkinDataStoreUtil = mInstance;
        }
        return checkinDataStoreUtil;
    }

    public Map<String, ?> getAll() {
        return this.mEventCheckinDataStore.getAll();
    }

    public synchronized CheckinDataStore getCheckinDataStore(String str) {
        CheckinDataStore checkinDataStore;
        // The file name is the CHECKIN prefix plus the suffix; for example, suffix "Wifi" gives
        // file "CHECKINWifi".
        String preferncesFileName = "CHECKIN" + str;
        checkinDataStore = this.mSharePreferencesMap.get(preferncesFileName);
        if (checkinDataStore == null) {
            checkinDataStore = new CheckinDataStore(this.mAppContext, preferncesFileName);
            this.mSharePreferencesMap.put(preferncesFileName, checkinDataStore);
            // Only when a store is first created in this instance is its suffix saved as both key
            // and value in the event file, so getAll lists each suffix once.
            if (this.mEventCheckinDataStore != null) {
                this.mEventCheckinDataStore.setStringValue(str, str);
            }
        }
        return checkinDataStore;
    }
}
