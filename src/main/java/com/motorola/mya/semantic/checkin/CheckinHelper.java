/*
 * Publishes usage check-in events and keeps the app name of the last clicked suggestion. The three
 * log methods each build a new event with the same group, tag and version, set their own fields on
 * it, and publish it through the application context's ContentResolver. Prediction events carry
 * only caller-supplied values, while the two POI events stamp the current wall-clock time
 * themselves. The clicked app name is stored and read under one key in one named StorageManager
 * store, so a value saved by setUserClickedAppName is what getUserClickedAppName returns later.
 */
package com.motorola.mya.semantic.checkin;

import android.content.ContentResolver;
import android.content.Context;
import android.icu.util.Calendar;

import com.motorola.android.checkin.provider.CheckinEventWrapper;
import com.motorola.mya.semantic.common.core.StorageManager;

public class CheckinHelper {

    public static final String CHECKIN_EVENT_VERSION = "1.0";
    public static final String CHECKIN_EVENT_TAG = "SemanticLocations";
    public static final String CHECKIN_GROUP = "MOT_MAYA";
    /**
     * Field keys in the published events: prediction events use the p-prefixed keys plus csuggest,
     * and POI events use poi together with either ctime or ltime.
     */
    public static final String CHECKIN_FIELD_POI = "poi"; //CharSequence
    public static final String CHECKIN_FIELD_CONFIRMED_TIME = "ctime";
    public static final String CHECKIN_FIELD_LEARNED_TIME = "ltime";
    public static final String CHECKIN_FIELD_CLICKED_SUGGESTION_APP_NAME = "csuggest"; //CharSequence
    public static final String CHECKIN_FIELD_PREDICT_START_TIME = "pstart";
    public static final String CHECKIN_FIELD_PREDICT_END_TIME = "pend";
    public static final String CHECKIN_FIELD_PREDICT_TYPE = "ptype";//Int
    public static final String CHECKIN_FIELD_PREDICT_STATUS = "pstatus";//Int

    private static final String TAG = "CECheckIn";

    /**
     * Returns the current wall-clock time in milliseconds as a decimal string, because both POI
     * time fields are set as strings.
     */
    private static String getTimeStampInMs() {
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * The caller supplies both prediction times as strings, so no clock is read here; the two ints
     * are stored as ints, and every field is set before the single publish call.
     */
    public static void logPrediction(Context context, String predictStartTime, int predictType,
            int predictStatus, String clickedSuggestionAppName, String predictEndTime) {
        CheckinEventWrapper checkinEventWrapper = new CheckinEventWrapper(CHECKIN_GROUP,
                CHECKIN_EVENT_TAG, CHECKIN_EVENT_VERSION);

        checkinEventWrapper.setValue(CHECKIN_FIELD_PREDICT_START_TIME, predictStartTime);
        checkinEventWrapper.setValue(CHECKIN_FIELD_PREDICT_TYPE, predictType);
        checkinEventWrapper.setValue(CHECKIN_FIELD_PREDICT_STATUS, predictStatus);
        checkinEventWrapper.setValue(CHECKIN_FIELD_CLICKED_SUGGESTION_APP_NAME, clickedSuggestionAppName);
        checkinEventWrapper.setValue(CHECKIN_FIELD_PREDICT_END_TIME, predictEndTime);

        // Getting the resolver from the application context keeps publishing independent of the
        // lifetime of whatever context the caller passed.
        Context appContext = context.getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        checkinEventWrapper.publish(contentResolver);
    }

    /**
     * Records a confirmed POI under ctime, stamped at the moment this method runs rather than at a
     * caller-given time.
     */
    public static void logConfirmedPOI(Context context, String confirmedPOI) {
        CheckinEventWrapper checkinEventWrapper = new CheckinEventWrapper(CHECKIN_GROUP,
                CHECKIN_EVENT_TAG, CHECKIN_EVENT_VERSION);

        String confirmTime = getTimeStampInMs();

        checkinEventWrapper.setValue(CHECKIN_FIELD_CONFIRMED_TIME, confirmTime);
        checkinEventWrapper.setValue(CHECKIN_FIELD_POI, confirmedPOI);

        Context appContext = context.getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        checkinEventWrapper.publish(contentResolver);
    }

    /**
     * Same shape as logConfirmedPOI, but the stamp goes under ltime; the local named confirmTime
     * holds the learned time here.
     */
    public static void logLearnedPOI(Context context, String learnedPOI) {
        CheckinEventWrapper checkinEventWrapper = new CheckinEventWrapper(CHECKIN_GROUP,
                CHECKIN_EVENT_TAG, CHECKIN_EVENT_VERSION);

        String confirmTime = getTimeStampInMs();

        checkinEventWrapper.setValue(CHECKIN_FIELD_LEARNED_TIME, confirmTime);
        checkinEventWrapper.setValue(CHECKIN_FIELD_POI, learnedPOI);

        Context appContext = context.getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        checkinEventWrapper.publish(contentResolver);
    }

    public static void setUserClickedAppName(Context context, String clickedAppName) {
        StorageManager.getInstance(context, "Maya-Preferences")
                .setValue("clicked_app", clickedAppName);
    }

    /**
     * Reads the key written by setUserClickedAppName from the same store and returns an empty
     * string when nothing has been saved.
     */
    public static String getUserClickedAppName(Context context) {
        return StorageManager.getInstance(context, "Maya-Preferences")
                .getValue("clicked_app", "");
    }
}
