/*
 * Queues a timestamped (tag, event) record for storage. record logs the pair and hands an
 * EventRunable to the shared DataExecutor, so the row is written only when that executor runs the
 * task, not before record returns. The constants are the tag and event strings that callers pass
 * in.
 */
package com.motorola.mya.semantic.datacollection.event.core;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.DataExecutor;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class EventRecorder {

    private static final String TAG = "EventRecorder";

    public static final String TAG_WIFI = "WIFI";
    public static final String TAG_BT = "BT";
    public static final String TAG_CELL = "CELL";
    public static final String TAG_USER = "USER";
    public static final String TAG_POWER = "POWER";
    public static final String TAG_MOTION = "MOTION";
    public static final String TAG_DOCK = "DOCK";

    /**
     * EventDaoImpl's latest-lock query matches these exact strings, so changing them changes what
     * that query finds, including among rows already stored.
     */
    public static final String EVENT_PHONE_LOCKED = "Phone locked";
    public static final String EVENT_PHONE_UNLOCKED = "Phone unlocked";

    public static final String EVENT_WIFI_CONNECTED = "Wifi connected";
    public static final String EVENT_WIFI_DISCONNECTED = "Wifi disconnected";

    public static void record(Context context, String tag, String event) {
        LogUtil.d(TAG, "addEvent" + " tag: " + tag + " event: " + event);
        DataExecutor.getInstance().execute(new EventRunable(context, tag, event));
    }
}
