/*
 * Tells whether a given service class of this app is running, by scanning the platform's list of
 * running services for a match on both class name and package name.
 */
package com.motorola.mya.sleeppattern;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class RunningTasksUtils {
    private RunningTasksUtils() {
    }

    /**
     * True when a service of this class runs in this app.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for as many entries as the platform will report, so no count
        // limit cuts the scan short.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matching the package as well keeps a same-named class from another app from
            // counting.
            if (serviceClass.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
