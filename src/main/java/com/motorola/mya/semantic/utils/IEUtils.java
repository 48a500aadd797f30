package com.motorola.mya.semantic.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.inference_engine.ClearPersonaLearningWorker;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inference engine (persona learning) switch and its stored state. The persona request
 * types of CurrentState are offered only while the engine is enabled.
 */
public class IEUtils {
    private static final String PREFS_NAME = "inference_engine";

    /** Set where the device carries the inference engine; off by default. */
    public static boolean sIsEnabled = false;

    public static boolean isIeEnabled() {
        return sIsEnabled;
    }

    /**
     * Forgets what was learnt for the persona: the engine's stored values, then the persona
     * cloud's through ClearPersonaLearningWorker; PersonaWorker holds its fetches until that clear
     * is done.
     */
    public static void clearLearningData(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        writeBooleanIntoSP(context, "clear_persona_learning_executing", true);
        ClearPersonaLearningWorker.scheduleClearLearningWorkerStart(context);
    }
    /** The persona last stored for the client package, or null when none is stored. */
    public static String getCurrentPersonaFromSP(Context context, String packageName) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("current_persona_" + packageName, null);
    }

    /** The id the persona cloud knows this device by, or null when the device has none. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The personas the cloud has learnt for the device, as JSON (package -> persona); null when the cloud gives no answer. */
    public static String fetchPersonaFromCloud(String deviceId) {
        return PersonaCloud.getInstance().fetchPersona(deviceId);
    }

    /** Asks the cloud to forget what it has learnt for the device; null when the cloud gives no answer. */
    public static String clearLearningInCloud(Context context, String deviceId) {
        return PersonaCloud.getInstance().clearLearning(deviceId);
    }

    /** Tells the app's receivers that the persona changed ([action]). */
    public static void broadcastPersona(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    /** Stores each client package's persona from the cloud's answer, where getCurrentPersonaFromSP reads it. */
    public static void updateDb(Context context, String response) {
        try {
            JSONObject personas = new JSONObject(response);
            android.content.SharedPreferences.Editor editor =
                    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            for (Iterator<String> it = personas.keys(); it.hasNext(); ) {
                String packageName = it.next();
                editor.putString("current_persona_" + packageName, personas.getString(packageName));
            }
            editor.commit();
        } catch (JSONException e) {
            Log.e("InferenceEngine", "Unreadable persona response: " + e.getMessage());
        }
    }

    /** When the next persona fetch is due: the last request time plus the persona period. */
    public static long getNextPersonaReqTime(Context context) {
        long hours = getLongFromSP(context, "persona_period", IEConstants.PersonaWorker.DEFAULT_PERIOD_IN_HOURS);
        return getLongFromSP(context, "last_persona_req_time", 0L) + TimeUnit.HOURS.toMillis(hours);
    }

    public static long getLongFromSP(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static void writeLongIntoSP(Context context, String key, long value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static boolean getBooleanFromSP(Context context, String key, Boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void writeBooleanIntoSP(Context context, String key, Boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
