/*
 * Queues check-in data for one event by sending it to CheckinService instead of writing it
 * directly. Each logging method puts its data in an Intent whose action tells the service how to
 * store it. It wraps that Intent in a PendingIntent and schedules it with AlarmManager for the
 * current time. The event name given to the constructor goes into every Intent, so one instance
 * reports to one event, while the static request counter is shared by all instances.
 */
package com.motorola.mya.common.checkin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import json.JsonMapper;

public class CheckinManager {

    /**
     * Type codes for logEvent: COUNT, VALUE and STRING go to the single-value overload and VALUES
     * to the array overload; a code passed to the other overload ends in the "undefined event
     * type" warning.
     */
    public static final int ATTRIBUTE_COUNT = 0;
    public static final int ATTRIBUTE_VALUE = 1;
    public static final int ATTRIBUTE_VALUES = 2;
    public static final int ATTRIBUTE_STRING = 3;

    private static final String LOG_TAG = CheckinManager.class.getSimpleName();
    /**
     * Shared by every instance and incremented atomically, so concurrent calls still get distinct
     * request codes.
     */
    private static final AtomicInteger sRequestCode = new AtomicInteger();
    private final Context mAppContext;
    private final String mEvent;

    /**
     * The regular way to commit check in data.
     */
    public void logEvent(String attribute, String attVal, long value, int ATTRIBUTE_TYPE) {
        // Picks the service action from the type code; for ATTRIBUTE_VALUE a null attVal drops the
        // event without a warning, while ATTRIBUTE_COUNT and ATTRIBUTE_STRING accept any attVal.
        String action = null;
        switch (ATTRIBUTE_TYPE) {
            case ATTRIBUTE_COUNT:
                action = EventsConstants.ACTION_STORE_COUNT_INCREASE;
                break;
            case ATTRIBUTE_STRING:
                action = EventsConstants.ACTION_EVENT_STRING;
                break;

            case ATTRIBUTE_VALUE:
                if (attVal != null) {
                    action = EventsConstants.ACTION_EVENT_VALUE;
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        if (action == null) {
            Log.w(LOG_TAG, "undefined event type");
            return;
        }
        Intent checkinIntent = new Intent(mAppContext, CheckinService.class);
        checkinIntent.setAction(action);
        checkinIntent.putExtra(EventsConstants.EXTRA_VALUE, attVal);
        checkinIntent.putExtra(EventsConstants.EVENT_NAME, mEvent);
        checkinIntent.putExtra(EventsConstants.ATTRIBUTE_KEY, attribute);
        // The attribute name itself is the extra key for the number, and the service reads it back
        // using the name stored under ATTRIBUTE_KEY; a name equal to one of the fixed extra keys
        // would overwrite that extra.
        checkinIntent.putExtra(attribute, value);
        AlarmManager mgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent identity ignores extras, so each call uses its own request code to get
        // its own PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with this call's.
        PendingIntent mPendingIntent = PendingIntent.getService(mAppContext,
                sRequestCode.incrementAndGet(), checkinIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Fires at the current time, wakes the device and is allowed in Doze, so the service
        // handles the event promptly.
        mgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                mPendingIntent);
    }

    public void logEvent(String attribute, String[] attVals, long[] values, int ATTRIBUTE_TYPE) {
        String action = null;
        switch (ATTRIBUTE_TYPE) {
            case ATTRIBUTE_VALUES:
                // The service needs one long per string, paired by index: {"a","b"} with {3,7}
                // adds 3 under a and 7 under b. Null, empty or unequal arrays drop the call
                // silently.
                if (attVals != null && values != null && attVals.length != 0 && values.length != 0
                        && attVals.length == values.length) {
                    action = EventsConstants.ACTION_EVENT_VALUES;
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        if (action == null) {
            Log.w(LOG_TAG, "undefined event type");
            return;
        }
        Intent checkinIntent = new Intent(mAppContext, CheckinService.class);
        checkinIntent.setAction(action);
        checkinIntent.putExtra(EventsConstants.EXTRA_VALUE, attVals);
        checkinIntent.putExtra(EventsConstants.EVENT_NAME, mEvent);
        checkinIntent.putExtra(EventsConstants.ATTRIBUTE_KEY, attribute);
        checkinIntent.putExtra(attribute, values);
        AlarmManager mgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent mPendingIntent = PendingIntent.getService(mAppContext,
                sRequestCode.incrementAndGet(), checkinIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                mPendingIntent);
    }

    public CheckinManager(Context appContext, String eventName) {
        mAppContext = appContext;
        mEvent = eventName;
    }

    /**
     * A special way to commit DrainUiSegment.
     */
    public void logDrainUiSegment(DrainUiSegment drainUiSegment) {
        JsonMapper mapper = new JsonMapper();
        Intent checkinIntent = new Intent(mAppContext, CheckinService.class);
        checkinIntent.setAction(EventsConstants.ACTION_SEGMENT);
        checkinIntent.putExtra(EventsConstants.EVENT_NAME, mEvent);
        checkinIntent.putExtra(EventsConstants.SEGMENT_KEY, "drain_ui");
        // The segment travels as a JSON string; the service stores it under the drain_ui key and
        // parses it back into a DrainUiSegment at the daily report.
        checkinIntent.putExtra(EventsConstants.SEGMENT_VALUE, mapper.toJson(drainUiSegment));
        AlarmManager mgr = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent mPendingIntent = PendingIntent.getService(mAppContext,
                sRequestCode.incrementAndGet(), checkinIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                mPendingIntent);
    }
}
