/*
 * Wraps the private "ContextEnginePrefs" shared preferences store, which holds one
 * learning-enabled flag, one permission-required flag and one saved prediction request string.
 * Writes use apply(), so they are committed asynchronously. migrate() turns the older per-learning
 * flags into the single ENABLE_LEARNING flag. Until it has run on such a store, getLearningEnabled
 * reads false even if an old flag was true.
 */
package com.motorola.mya.engine.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.lib.engine.MyaLearning;

public class CePreferences {
    public static final String ENABLE_LEARNING = "ENABLE_LEARNING";
    private final String LEARNING_REQUIRE_ALL_PERMISSION = "LEARNING_REQUIRE_ALL_PERMISSION";
    private final String KEY_PREDICTION_REQUESTS = "prediction_requests";

    private SharedPreferences mPref;

    public CePreferences(Context context) {
        mPref = context.getSharedPreferences("ContextEnginePrefs", Context.MODE_PRIVATE);
    }

    /**
     * The contains check means an absent key causes no editor write at all.
     */
    private void removeStalePreference(String key) {
        if (mPref.contains(key)) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    private final String TAG = "com.motorola.mya.aiservices-CE-CePreferences";

    public void deleteRequest() {
        removeStalePreference(KEY_PREDICTION_REQUESTS);
    }

    public boolean doesLearningRequirePermission() {
        return mPref.getBoolean(LEARNING_REQUIRE_ALL_PERMISSION, false);
    }

    public boolean getLearningEnabled() {
        boolean learningEnabled = mPref.getBoolean(ENABLE_LEARNING, false);
        CEUtils.logD(TAG, "getLearningEnabled() returned " + learningEnabled);
        return learningEnabled;
    }

    public String getRequest() {
        // Returns null when nothing has been saved, or after deleteRequest removed the value.
        return mPref.getString(KEY_PREDICTION_REQUESTS, null);
    }

    public void migrate() {
        // The presence of ENABLE_LEARNING marks the store as already migrated. If no old flag was
        // true, nothing is written, so this cleanup runs again on later calls; by then the keys
        // are gone and it changes nothing.
        if (!mPref.contains(ENABLE_LEARNING)) {
            // Older pref format exists - cleans up and make the migration to new pref
            removeStalePreference("LEARNING_LOCATION");
            removeStalePreference("LEARNING_USER_ACTIVITY");
            removeStalePreference("LEARNING_DEVICE_ACTIVITY");
            removeStalePreference("LEARNING_APP_USAGE");
            removeStalePreference("last_time");
            removeStalePreference("time_slot_duration");

            boolean migratedValue = false;
            MyaLearning[] learnings = MyaLearning.values();
            // ALL_LEARNING is skipped, and every other MyaLearning name is read as an old flag and
            // then removed. A single true flag among several false ones is enough to set
            // migratedValue to true.
            for (MyaLearning learning : learnings) {
                if (learning == MyaLearning.ALL_LEARNING) {
                    continue;
                }
                if (mPref.getBoolean(learning.name(), false)) {
                    migratedValue = true;
                }
                removeStalePreference(learning.name());
            }
            if (migratedValue) {
                // At least one learning type was enabled on deprecated format
                // Enables learning on new pref format
                setLearningEnabled(migratedValue);
            }
        }
    }

    public void saveRequest(String request) {
        mPref.edit().putString(KEY_PREDICTION_REQUESTS, request).apply();
    }

    public void setLearningEnabled(boolean enable) {
        SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(ENABLE_LEARNING, enable);
        CEUtils.logD(TAG, "Setting pref " + ENABLE_LEARNING + " to " + enable);
        editor.apply();
    }

    public void setLearningRequirePermission(boolean required) {
        mPref.edit().putBoolean(LEARNING_REQUIRE_ALL_PERMISSION, required).apply();
    }
}
