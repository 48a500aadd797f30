/*
 * Schedules repeated indoor/outdoor GPS detection and starts one-off detections. When Google Play
 * services reports success it uses a persisted GcmNetworkManager periodic task handled by
 * IOTaskService; otherwise it uses a repeating wake-up alarm that fires GpsSatusService through
 * the PendingIntent built once in the constructor. Each scheduling path cancels the other, so only
 * one mechanism is active at a time. start() must run first, because it sets the flag that
 * start(mode) and startOnceInoutdoor check; stop() clears that flag and tears both mechanisms
 * down. startOnceInoutdoor rate-limits itself using the "lastdetecttime" value that
 * IOUtil.recordDetectTime writes to the same "InoutdoorPref" preferences.
 */
package com.motorola.mya.semantic.datacollection.inoutdoor;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.inoutdoor.core.GpsStatusDetector;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.GpsSatusService;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.IOTaskService;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;


public class InoutDoorCollector extends Collector {
    private static final String TAG = "SemanticLocationsInoutDoorCollector";
    private static final int ONSHOT_START_CODE = 10;

    private static final int UPDATE_INTERVAL_WALKING = 5 * 60 * 1000;
    private static final int UPDATE_INTERVAL_RUNNING  = 5 * 60 * 1000;
    private static final int UPDATE_INTERVAL_VEHICLE = 5 * 60 * 1000;

    public static final int DEFAULT_UPDATE_INTERVAL = 30 * 60 * 1000;
    public static final int DEFAULT_DETECT_TYPE = 999;
    private PendingIntent mPendingIntent;
    private AlarmManager mAlarmManager;
    private GcmNetworkManager mGcmNetworkManager;
    private SharedPreferences mSharedPreferences;
    private boolean mDetectStarted = false;

    public InoutDoorCollector(Context context) {
        super(context);
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mPendingIntent = getPendingIntent();
        mSharedPreferences = mContext.getSharedPreferences("InoutdoorPref", Context.MODE_PRIVATE);
        mGcmNetworkManager = GcmNetworkManager.getInstance(context);
    }

    /**
     * Starts a detection right away through GpsStatusDetector, then sets up the recurring
     * schedule. isOnceTime is passed only to that immediate detection and does not change the
     * recurring schedule.
     */
    private void scheduleUpdate(int timeInterval, boolean isOnceTime, int detectType){
        LogUtil.d(TAG, "scheduleUpdate : " + timeInterval);
        GpsStatusDetector.getInstance(mContext).startOnceDetect(isOnceTime);
        // commit() writes the preference synchronously, so the stored detect type is already on
        // disk before any scheduled work can run.
        mSharedPreferences.edit().putInt("detecttype", detectType).commit();

        // A result of 0 is ConnectionResult.SUCCESS, meaning Play services is present and recent
        // enough.
        if(GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(mContext, 12451000) == 0) {
            // The period is in seconds: 1800000 / 1000 = 1800, or 300 for the 5-minute interval.
            // The flex value is 25 seconds.
            PeriodicTask perTask = new PeriodicTask.Builder()
                    .setService(IOTaskService.class)
                    .setPeriod(timeInterval / 1000)
                    .setFlex(25L)
                    .setTag("preriodiciodetect")
                    .setPersisted(true)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(Task.NETWORK_STATE_ANY)
                    .setRequiresCharging(false)
                    .build();
            // Cancels any alarm left from an earlier fallback run so detection is not scheduled
            // twice.
            mAlarmManager.cancel(mPendingIntent);
            mGcmNetworkManager.schedule(perTask);
            LogUtil.d(TAG, "scheduleUpdate use google periodic task");
        } else {
            Intent it = new Intent(mContext, GpsSatusService.class);
            if(isOnceTime) {
                it.setAction("com.motorola.mya.semantic.action.SNAPSHOT_START_GPS");
            } else {
                it.setAction("com.motorola.mya.semantic.action.START_GPS");
            }

            LogUtil.d(TAG, "scheduleUpdate use alarm");
            // The reverse case: removes GCM tasks from an earlier run before the alarm takes over.
            mGcmNetworkManager.cancelAllTasks(IOTaskService.class);
            // The first alarm fires one full interval from now, for example 30 minutes after a
            // call with the default interval, and then repeats every interval.
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + timeInterval, timeInterval, mPendingIntent);
        }
    }

    @Override
    public void start(int mode) {
        // Activity updates are ignored until start() has been called, or after stop().
        if (mDetectStarted == false) {
            LogUtil.e(TAG, "Inoutdoor collector not started, return: ");
            return;
        }

        LogUtil.d(TAG, "start type: " + mode);
        int interval = DEFAULT_UPDATE_INTERVAL;
        // moving activity types use the shorter interval
        if(mode == DetectedActivity.ON_FOOT || mode == DetectedActivity.WALKING || mode == DetectedActivity.RUNNING || mode == DetectedActivity.ON_BICYCLE || mode == DetectedActivity.IN_VEHICLE){
            interval = UPDATE_INTERVAL_VEHICLE;
        }
        scheduleUpdate(interval, false, mode);
    }

    @Override
    public void start() {
        super.start();
        mDetectStarted = true;
        // The first schedule uses the default 30-minute interval and the placeholder detect type
        // 999. Its immediate detection runs as a one-off.
        scheduleUpdate(DEFAULT_UPDATE_INTERVAL, true, DEFAULT_DETECT_TYPE);
    }

    @Override
    public boolean isAvailable() {
        return Utils.isLocationPermissionGranted(mContext);
    }


    /**
     * Triggers a single detection outside the schedule, but at most once every 10 minutes.
     */
    public void startOnceInoutdoor(){
        if (mDetectStarted == false) {
            LogUtil.e(TAG, "Inoutdoor collector not registered, not started,return: ");
            return;
        }
        // A missing timestamp reads as -1, so the difference is huge and detection runs. If the
        // last detection was 4 minutes ago, 240000 is not more than 600000, so the call is
        // skipped.
        long lastTime = mSharedPreferences.getLong("lastdetecttime", -1L);
        if(System.currentTimeMillis() - lastTime > 10 * 60 *1000){
            LogUtil.d(TAG, "startOnceInoutdoor,long time since last detect,start once detect");
            GpsStatusDetector.getInstance(mContext).startOnceDetect(false);
        }else {
            LogUtil.d(TAG, "startOnceInoutdoor,last detect time < 10 mins,donot detect");
        }
    }

    @Override
    public void stop() {
        LogUtil.d(TAG, "stop,cancel alarm and stop gpsService");
        super.stop();
        // The flag is cleared first so that later start(mode) or startOnceInoutdoor calls return
        // early instead of rescheduling.
        mDetectStarted = false;
        mAlarmManager.cancel(mPendingIntent);
        Intent it = new Intent(mContext, GpsSatusService.class);
        mContext.stopService(it);
        GpsStatusDetector.getInstance(mContext).destroy();
        mGcmNetworkManager.cancelAllTasks(IOTaskService.class);
    }

    private PendingIntent getPendingIntent(){
        Intent it = new Intent(mContext, GpsSatusService.class);
        it.setAction("com.motorola.mya.semantic.action.START_GPS");
        // Uses request code 3 with FLAG_UPDATE_CURRENT. Building the same intent again therefore
        // returns a matching PendingIntent, which is why the cancel calls can remove the alarm set
        // earlier.
        PendingIntent pending = PendingIntent.getService(mContext,
                3, it, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pending;
    }
}
