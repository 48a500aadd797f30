/*
 * Starts a service from an Intent without letting an IllegalStateException or SecurityException
 * from the start call reach the caller; those failures are logged instead.
 */
package com.motorola.mya.sleeppattern;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.semantic.utils.log.LogUtil;

public class ServiceUtils {
    private static final String TAG = "ServiceUtils";

    /**
     * The isFgService flag chooses startForegroundService, which requires the started service to
     * call startForeground promptly, or a plain startService.
     */
    private static void startServiceAsSafe(Context context, Intent intent, boolean isFgService) {
        try {
            ComponentName name;
            if (isFgService) {
                name = context.startForegroundService(intent);
            } else {
                name = context.startService(intent);
            }

            // A null ComponentName means no matching service was found; this is only logged.
            if (name == null) {
                LogUtil.e(TAG, "Could not start service:'" + intent + "'");
            }
        } catch (IllegalStateException | SecurityException e) {
            LogUtil.e(TAG, "Error starting service Intent='" + intent + "': " + e);
            e.printStackTrace();
        }
    }

    /**
     * Only background starts are exposed, so the foreground branch is reachable only from inside
     * this class.
     */
    public static void startServiceSafe(Context context, Intent intent) {
        startServiceAsSafe(context, intent, false);
    }
}
