/*
 * Entry points for the sleep pattern feature. start schedules SleepPatternService workers only
 * when the service reports the feature supported for this context, while stop cancels them
 * unconditionally, passing cancelImmediately through.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.util.Log;

public final class FeatureManager {
    private static final String TAG = "FeatureManager";

    public static void start(Context context) {
        Log.i(TAG, "SleepPattern FeatureManager - start");
        if (SleepPatternService.isFeatureSupported(context)) {
            SleepPatternService.scheduleWorkers(context);
        }
    }

    public static void stop(Context context, boolean cancelImmediately) {
        Log.i(TAG, "SleepPattern FeatureManager - stop enter");
        SleepPatternService.cancelWorkers(context, cancelImmediately);
    }
}
