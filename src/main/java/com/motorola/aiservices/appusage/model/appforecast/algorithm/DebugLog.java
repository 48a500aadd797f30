package com.motorola.aiservices.appusage.model.appforecast.algorithm;

import android.util.Log;

import com.motorola.aiservices.core.log.Logger;

/**
 * Log lines of the app-forecast algorithm: "method: message" under the caller's tag. A debug line
 * is written only when the caller's flag and the service's debug flag are both on.
 */
public class DebugLog {

    public static void log(boolean debug, String tag, String method, String message) {
        if (debug && Logger.DEBUG) {
            Log.d(tag, method + ": " + message);
        }
    }

    public static void E(String tag, String method, Throwable throwable) {
        Log.e(tag, method + ": " + throwable.getMessage(), throwable);
    }
}
