/*
 * Task-service entry points for in/outdoor detection: onInitializeTasks re-arms collection by
 * sending a local broadcast, and onRunTask starts one GPS detection when the periodic task tag
 * fires.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor.service;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.datacollection.inoutdoor.core.GpsStatusDetector;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class IOTaskService extends GcmTaskService {

    private static final String TAG = "SemanticLocationsIOTaskService";

    /**
     * Builds a PendingIntent that starts GpsSatusService with START_GPS_ACTION;
     * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras.
     */
    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, GpsSatusService.class);
        intent.setAction(GpsSatusService.START_GPS_ACTION);
        PendingIntent pendingIntent = PendingIntent.getService(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @Override
    public void onInitializeTasks() {
        // Runs only when the availability check returns 0, the success code. The stored
        // detecttype, defaulting to 1,800,000 ms (30 minutes), is broadcast in-process under
        // inoutdoor_activitytype.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this, 12451000) == 0) {
            SharedPreferences pref = getSharedPreferences("InoutdoorPref", Context.MODE_PRIVATE);
            int type = pref.getInt("detecttype", 30 * 60 * 1000);
            Intent intentstart = new Intent("com.motorola.mya.COLLECT_INOUTDOOR");
            intentstart.putExtra("inoutdoor_activitytype", type);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intentstart);

            LogUtil.d(TAG, "onInitializeTasks Reschedule removed tasks, send broadcast ");
        }
    }

    @Override
    public int onRunTask(TaskParams params) {
        LogUtil.i(TAG, "onRunTask");
        // Only the periodic tag starts a detection and returns 0, success; any other tag returns
        // 2, failure.
        if (params.getTag().equals("preriodiciodetect")) {
            LogUtil.i(TAG, "preriodiciodetect start here!");
            GpsStatusDetector.getInstance(this).startOnceDetect(false);
            return 0;
        }

        return 2;
    }
}
