/*
 * Wraps one SharedPreferences file, by default "com.motorola.context.engine", with typed getters
 * and with setters that each commit through an Editor using apply(). There are two families of
 * readers. getBoolean, getInt and getLong read natively typed values. The getAs* methods read
 * values stored as strings and parse them, falling back to a default when the string is missing or
 * empty. Static helpers open a fresh instance on the default file for opt-in status and caller
 * package, and getPackageVersion caches the app's version name in a static field.
 */
package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class PrefUtils {

    public static final String LOCATION_ENABLED = "location_enabled";
    public static final String LUNA_ENABLED = "luna_enabled";
    public static final String POLL_INTERVAL = "interval";
    public static final String LOCATION_REQ_INTERVAL = "loc_interval";
    public static final String LOCATION_REQ_PRIORITY = "loc_priority";
    public static final String LOCATION_REQ_MIN_INTERVAL = "loc_min_interval";
    public static final String LOCATION_MIN_TIME = "loc_min_time";
    public static final String LOCATION_MIN_LENGTH = "loc_min_length";
    public static final String GEOFENCE_STATE_KEY = "geofence_state.";
    public static final String GEOFENCE_RAW_STATE_KEY = "geofence_raw_state.";
    public static final String LOCATION_CHECK_INTERVAL = "loc_check_interval";
    public static final String LOCATION_LOITERING_DELAY = "loc_loitering_delay";
    public static final String LOCATION_EXIT_DELAY = "loc_exit_delay";
    public static final String LOCATION_EXIT_VALIDATION_ENABLED = "location_exit_validation";
    public static final String MEETING_ALARM_WAKEUP = "meeting_alarm_wakeup";

    @Deprecated
    public static final String LOCATION_FILTER_ENABLED = "location_filter";

    public static final String GDRIVING_TIMEOUT = "gms_gps_timeout";
    public static final String GDRIVING_MIN_TIMEOUT = "gms_gps_min_timeout";
    public static final String GDRIVING_CONFIDENCE_THRESHOLD = "confidence_threshold";
    public static final String GDRIVING_UPDATE_INTERVAL = "gdriving_interval";

    public static final String LOCATION_RETRY_LIMIT = "loc_retry_limit";
    public static final String LOCATION_PROMPT_COUNTER = "loc_prompt_count";

    public static final String LOCATION_NOTIF_RESP = "loc_notif_resp";

    public static final String CLASSIFIER_ENABLED = "classify_enabled";
    public static final String INIT_COMPLETED = "init_completed";
    public static final String LAST_DOWNLOAD_TIME = "last_download";
    public static final String PRODUCTION_TYPE = "prod_type";

    public static final String PUBLISHER_STATE = "publisher_state";

    private static final String TAG = "falsePrefUtils";

    private SharedPreferences pref;

    private static String version;

    public PrefUtils(final Context context) {
        this(context, "com.motorola.context.engine", Context.MODE_PRIVATE);
    }

    /**
     * A null or empty name falls back to the default file, so new PrefUtils(ctx, "", mode) and new
     * PrefUtils(ctx) share storage.
     */
    public PrefUtils(final Context context, final String name, final int mode) {
        pref = context.getSharedPreferences(TextUtils.isEmpty(name) ? "com.motorola.context.engine"
                : name, mode);
    }

    /**
     * Synchronized so that concurrent first callers do not race on the static cache. If the
     * package lookup fails, version stays null and the lookup is retried on the next call.
     */
    public static synchronized String getPackageVersion(Context context) {
        if (null == version) {
            try {
                version = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, null, e);
            }
        }
        return version;
    }

    /**
     * Removes every key in this file, including the opt-in and caller-package entries used by the
     * static helpers.
     */
    public void clear() {
        Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Expects the value to have been written with putString; a key written with putBoolean makes
     * SharedPreferences.getString throw ClassCastException. Any text other than "true", ignoring
     * case, parses as false.
     */
    public boolean getAsBoolean(final String key, final boolean defValue) {
        final String value = pref.getString(key, null);
        return TextUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value);
    }

    public int getAsInt(final String key, final int defValue) {
        final String value = pref.getString(key, null);
        // Non-numeric text such as "10s" throws NumberFormatException, which is not caught here.
        // Only a missing or empty string returns defValue.
        return TextUtils.isEmpty(value) ? defValue : Integer.parseInt(value);
    }

    public long getAsLong(final String key, final long defValue) {
        final String value = pref.getString(key, null);
        return TextUtils.isEmpty(value) ? defValue : Long.parseLong(value);
    }

    /**
     * Always returns a new mutable set, which is empty when the key is missing or empty.
     */
    public Set<String> getAsSet(final String key, final String delim) {
        final Set<String> values = new HashSet<String>();
        final String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return values;
        }
        // delim is a regular expression, so "|" or "." must be escaped. String.split drops
        // trailing empty strings and the set removes duplicates; for example, "a,b,,a" split on
        // "," gives {"a", "b", ""}.
        for (final String part : value.split(delim)) {
            values.add(part);
        }
        return values;
    }

    public boolean getBoolean(final String key, final boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public int getInt(final String key, final int defValue) {
        return pref.getInt(key, defValue);
    }

    public long getLong(final String key, final long defValue) {
        return pref.getLong(key, defValue);
    }

    public String getString(final String key, final String defValue) {
        return pref.getString(key, defValue);
    }

    public void putBoolean(final String key, final boolean value) {
        final Editor editor = pref.edit();
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following get on this file already sees the new value.
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(final String key, final int value) {
        final Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(final String key, final long value) {
        final Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(final String key, final String value) {
        final Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(final String key) {
        final Editor editor = pref.edit();
        editor.remove(key);
        editor.apply();
    }

    /** The user's answer to the opt-in screen (key shared with the opt-in view models). */
    public static boolean getOptinStatus(Context context) {
        // Creates a new wrapper on the default file for each call. The key is read natively as a
        // boolean, so it must be written with putBoolean, as setOptinStatus does.
        return new PrefUtils(context).getBoolean("oob_optin_status", false);
    }

    public static void setOptinStatus(Context context, boolean status) {
        new PrefUtils(context).putBoolean("oob_optin_status", status);
    }

    /** The package that started the opt-in flow; learning broadcasts go to it. */
    public static String getCallerPackage(Context context) {
        return new PrefUtils(context).getString("caller_package", null);
    }

    public static void setCallerPackage(Context context, String packageName) {
        new PrefUtils(context).putString("caller_package", packageName);
    }

}
