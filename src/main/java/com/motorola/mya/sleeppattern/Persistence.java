/*
 * Static read and write helpers for the learned sleep pattern, each call fetching the
 * StorageManager instance named Maya-Preferences. Four timestamps are stored under
 * KEY_PREVIEW_BASE plus a suffix, which getRetireTime and getWakeupTime read as 1 and 2 on
 * weekdays and 3 and 4 on weekends. Alongside them sit a ready flag, a days-running count and
 * previous and current time zone IDs. getPredictedSleepDetails builds a PredictedSleepData from
 * the corrected retire and wakeup times, updatePatternOnTimeZoneChange rewrites a single timestamp
 * slot, and clearLearntSleepPattern removes all of these keys together.
 */
package com.motorola.mya.sleeppattern;

import android.content.Context;
import android.util.Log;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.utils.TimeUtil;
import com.motorola.mya.semantic.utils.log.LogUtil;
import com.motorola.mya.sleeppattern.preprocessing.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public class Persistence {

    private static final String TAG = "Persistence";

    private static final String KEY_SLEEP_PATTERN_PREVIOUS_TIMEZONE = "key_sleep_pattern_previous_timezone";
    private static final String KEY_SLEEP_PATTERN_CURRENT_TIMEZONE = "key_sleep_pattern_current_timezone";
    private static final String KEY_SLEEP_PATTERN_IS_READY = "key_sleep_pattern_is_ready";
    private static final String KEY_SLEEP_PATTERN_DAYS_RUNNING = "key_sleep_pattern_days_running";

    private static final String KEY_ACTIVITY_RECOGNITION_ENABLED =
            "key_activity_recognition_enabled";

    /**
     * Suffixes 1 and 3 hold retire times and 2 and 4 hold wakeup times, for weekday and weekend
     * respectively.
     */
    public static final String KEY_PREVIEW_BASE = "sleep_pattern_preview_";

    /**
     * Afterwards isSleepPatternReady reads false, the days count reads 0 and both time zone
     * getters fall back to the device's default zone. Each removal is guarded by contains, so an
     * absent key is skipped.
     */
    public static void clearLearntSleepPattern(Context context) {
        StorageManager storageManager = StorageManager.getInstance(context,
                "Maya-Preferences");
        if (storageManager.contains(KEY_SLEEP_PATTERN_IS_READY)) {
            storageManager.removeValue(KEY_SLEEP_PATTERN_IS_READY);
        }

        if (storageManager.contains(KEY_SLEEP_PATTERN_DAYS_RUNNING)) {
            storageManager.removeValue(KEY_SLEEP_PATTERN_DAYS_RUNNING);
        }

        String pathPreview;
        //remove week day and week end data from storage
        pathPreview = KEY_PREVIEW_BASE + "1";
        if (storageManager.contains(pathPreview)) {
            storageManager.removeValue(pathPreview);
        }
        pathPreview = KEY_PREVIEW_BASE + "3";
        if (storageManager.contains(pathPreview)) {
            storageManager.removeValue(pathPreview);
        }
        pathPreview = KEY_PREVIEW_BASE + "2";
        if (storageManager.contains(pathPreview)) {
            storageManager.removeValue(pathPreview);
        }
        pathPreview = KEY_PREVIEW_BASE + "4";
        if (storageManager.contains(pathPreview)) {
            storageManager.removeValue(pathPreview);
        }

        if (storageManager.contains(KEY_SLEEP_PATTERN_PREVIOUS_TIMEZONE)) {
            storageManager.removeValue(KEY_SLEEP_PATTERN_PREVIOUS_TIMEZONE);
        }

        if (storageManager.contains(KEY_SLEEP_PATTERN_CURRENT_TIMEZONE)) {
            storageManager.removeValue(KEY_SLEEP_PATTERN_CURRENT_TIMEZONE);
        }
    }

    /**
     * An absent key reads as the device's current default zone ID, so hasCurrentTimeZoneKey is how
     * to tell an unset value from a stored one.
     */
    public static String getCurrentTimeZone(Context context) {
        final String timeZoneStr = StorageManager.getInstance(context,
                "Maya-Preferences")
                .getValue(KEY_SLEEP_PATTERN_CURRENT_TIMEZONE,
                        TimeZone.getDefault().getID());
        return timeZoneStr;
    }

    /**
     * Reads 0 when never set or after clearLearntSleepPattern.
     */
    public static int getDaysRunningSleepPattern(Context context) {
        return StorageManager.getInstance(context, "Maya-Preferences")
                .getIntValue(KEY_SLEEP_PATTERN_DAYS_RUNNING, 0);
    }

    /**
     * When TimeUtil.isSleepTime accepts the pair, the result is probability 100 at the retire
     * time; otherwise it is probability 0 at the wakeup time.
     */
    public static PredictedSleepData getPredictedSleepDetails(Context context) {
        long retireTime = getRetireTime(context);
        long wakeupTime = getWakeupTime(context);
        int probability = 0;
        long predictedTime = wakeupTime;
        if (TimeUtil.isSleepTime(retireTime, wakeupTime)) {
            probability = 100;
            predictedTime = retireTime;
        }
        PredictedSleepData predictedSleepData =
                new PredictedSleepData(probability, predictedTime);
        Log.i(TAG, " getPredictedSleepDetails :: probability = " + probability
                + " Predicted time = " + predictedTime);

        return predictedSleepData;
    }

    public static String getPreviousTimeZone(Context context) {
        final String timeZoneStr = StorageManager.getInstance(context,
                "Maya-Preferences")
                .getValue(KEY_SLEEP_PATTERN_PREVIOUS_TIMEZONE,
                        TimeZone.getDefault().getID());
        LogUtil.d(TAG, " getPreviousTimeZone is " + timeZoneStr);
        return timeZoneStr;
    }

    public static long getRetireTime(Context context) {
        // The weekday or weekend choice is made on the Calendar that Utils.calculateStartTime
        // returns for now.
        Calendar curTime = Utils.calculateStartTime(Calendar.getInstance());
        String wd_we = "1";
        if (Utils.isWeekend(curTime)) {
            wd_we = "3";
        }
        long retireTime = 0;
        retireTime = StorageManager.getInstance(
                context, "Maya-Preferences")
                .getLongValue(KEY_PREVIEW_BASE + wd_we, 0l);
        LogUtil.d(TAG, " getRetireTime retireTime =" + TimeUtil.formatDateTimeStr(retireTime)
                + "retireTime long = " + retireTime);
        // 0 marks an unset slot and is returned as is; a stored time goes through
        // TimeUtil.getCorrectedSleepData with the retire flag true.
        if (retireTime != 0) {
            retireTime = TimeUtil.getCorrectedSleepData(context, retireTime, true)
                    .getTimeInMillis();
        }
        return retireTime;
    }

    /**
     * Mirrors getRetireTime but uses slots 2 and 4 and passes the flag false; 0 still means unset.
     */
    public static long getWakeupTime(Context context) {
        Calendar curTime = Utils.calculateStartTime(Calendar.getInstance());
        String wd_we = "2";
        if (Utils.isWeekend(curTime)) {
            wd_we = "4";
        }
        long wakeupTime = 0;
        wakeupTime = StorageManager.getInstance(
                context, "Maya-Preferences")
                .getLongValue(KEY_PREVIEW_BASE + wd_we, 0l);
        LogUtil.d(TAG, " getWakeupTime wakeupTime =" + TimeUtil.formatDateTimeStr(wakeupTime)
                + " wakeupTime long is " + wakeupTime);
        if (wakeupTime != 0) {
            wakeupTime = TimeUtil.getCorrectedSleepData(context, wakeupTime, false)
                    .getTimeInMillis();
        }
        return wakeupTime;
    }

    /**
     * True only when a value was stored, unlike getCurrentTimeZone, which falls back to the
     * default zone.
     */
    public static boolean hasCurrentTimeZoneKey(Context context) {
        return StorageManager.getInstance(context, "Maya-Preferences")
                .contains(KEY_SLEEP_PATTERN_CURRENT_TIMEZONE);
    }

    public static boolean hasPreviousTimeZoneKey(Context context) {
        return StorageManager.getInstance(context, "Maya-Preferences")
                .contains(KEY_SLEEP_PATTERN_PREVIOUS_TIMEZONE);
    }

    /**
     * Reads false when the flag was never set or has been cleared.
     */
    public static boolean isSleepPatternReady(Context context) {
        final boolean isReady = StorageManager.getInstance(context,
                "Maya-Preferences")
                .getValue(KEY_SLEEP_PATTERN_IS_READY, false);
        LogUtil.d(TAG, "isSleepPatternReady: " + isReady);
        return isReady;
    }

    public static void setCurrentTimeZone(Context context, String currentTimezone) {
        LogUtil.d(TAG, " setCurrentTimeZone is " + currentTimezone);
        StorageManager.getInstance(context, "Maya-Preferences")
                .setValue(KEY_SLEEP_PATTERN_CURRENT_TIMEZONE, currentTimezone);
    }

    public static void setDaysRunningSleepPattern(Context context, int daysRunning) {
        StorageManager.getInstance(context, "Maya-Preferences")
                .setValue(KEY_SLEEP_PATTERN_DAYS_RUNNING, daysRunning);
    }

    public static void setIsSleepPatternReady(Context context, boolean isReady) {
        StorageManager.getInstance(context, "Maya-Preferences")
                .setValue(KEY_SLEEP_PATTERN_IS_READY, isReady);
    }

    public static void setPreviousTimeZone(Context context, String previousTimeZone) {
        LogUtil.d(TAG, " setPreviousTimeZone = " + previousTimeZone);
        StorageManager.getInstance(context,
                "Maya-Preferences")
                .setValue(KEY_SLEEP_PATTERN_PREVIOUS_TIMEZONE, previousTimeZone);
    }

    /**
     * key is appended in decimal, so key 3 writes sleep_pattern_preview_3, the weekend retire
     * slot, and any int forms a key.
     */
    public static void updatePatternOnTimeZoneChange(Context context, int key, long timeInMillis) {
        LogUtil.d(TAG, " updatePatternOnTimeZoneChange index = " + key
                + " timestamp = " + timeInMillis);
        StorageManager.getInstance(context,
                "Maya-Preferences")
                .setValue(KEY_PREVIEW_BASE + key, timeInMillis);
    }
}
