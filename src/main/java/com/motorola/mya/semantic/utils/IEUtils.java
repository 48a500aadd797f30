package com.motorola.mya.semantic.utils;

import android.content.Context;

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

    /** Forgets what was learnt for the persona: the engine's stored values. */
    public static void clearLearningData(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
    /** The persona last stored for the client package, or null when none is stored. */
    public static String getCurrentPersonaFromSP(Context context, String packageName) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("current_persona_" + packageName, null);
    }
}
