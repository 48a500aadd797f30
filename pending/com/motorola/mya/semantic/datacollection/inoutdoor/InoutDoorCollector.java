package com.motorola.mya.semantic.datacollection.inoutdoor;

import N.a;
import N.f_2;
import N.k_2;
import N.m_2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.internal.mlkit_vision_face_bundled.y5_2;
import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.inoutdoor.core.GpsStatusDetector;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.GpsSatusService;
import com.motorola.mya.semantic.datacollection.inoutdoor.service.IOTaskService;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import z.g_2;
import z.h_2;

/**
 * Schedules periodic indoor/outdoor detection, either as a periodic task run by IOTaskService or,
 * if that path is not taken, as a repeating wake-up alarm that starts GpsSatusService. Detection
 * requests are ignored until start() has been called.
 */
public class InoutDoorCollector extends Collector {
    private static final String TAG = "SemanticLocationsInoutDoorCollector";
    private static final int ONSHOT_START_CODE = 10;

    /**
     * Intervals are in milliseconds: 5 * 60 * 1000 = 300000 (5 minutes). The default is 1800000
     * (30 minutes).
     */
    private static final int UPDATE_INTERVAL_WALKING = 5 * 60 * 1000;
    private static final int UPDATE_INTERVAL_RUNNING  = 5 * 60 * 1000;
    private static final int UPDATE_INTERVAL_VEHICLE = 5 * 60 * 1000;

    public static final int DEFAULT_UPDATE_INTERVAL = 30 * 60 * 1000;
    public static final int DEFAULT_DETECT_TYPE = 999;
    private PendingIntent mPendingIntent;
    private AlarmManager mAlarmManager;
    private a mGcmNetworkManager;
    private SharedPreferences mSharedPreferences;
    private boolean mDetectStarted = false;

    public InoutDoorCollector(Context context) {
        super(context);
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mPendingIntent = getPendingIntent();
        mSharedPreferences = mContext.getSharedPreferences("InoutdoorPref", Context.MODE_PRIVATE);
        mGcmNetworkManager = a.b(context);
    }

    /**
     * Runs one detection right away and stores detectType under "detecttype" before scheduling.
     * commit() writes synchronously, so the value is saved before the schedule starts.
     */
    private void scheduleUpdate(int timeInterval, boolean isOnceTime, int detectType){
        LogUtil.d(TAG, "scheduleUpdate : " + timeInterval);
        GpsStatusDetector.getInstance(mContext).startOnceDetect(isOnceTime);
        mSharedPreferences.edit().putInt("detecttype", detectType).commit();

        int playServicesVersion = g_2.c;
        // A result of 0 selects the periodic task path. Any other result falls back to the
        // AlarmManager path below.
        if(h_2.a(mContext, 12451000) == 0) {
            // fill in and validate the periodic task the way the task builder does
            f_2 perTaskBuild = new f_2();
            Set<Uri> requiredUris = Collections.emptySet();
            perTaskBuild.g = requiredUris;
            perTaskBuild.h = k_2.a;
            perTaskBuild.i = -1L;
            perTaskBuild.j = -1L;
            perTaskBuild.e = true;
            perTaskBuild.b = IOTaskService.class.getName();
            // The period is in seconds and overrides the -1 placeholder: 1800000 / 1000 = 1800, or
            // 300 for the 5-minute interval. The flex value is 25 seconds.
            perTaskBuild.i = timeInterval / 1000;
            perTaskBuild.j = 25L;
            perTaskBuild.c = "preriodiciodetect";
            perTaskBuild.e = true;
            perTaskBuild.d = true;
            // The URI check below treats a value of 2 as network state any. It passes only because
            // requiredUris is empty.
            perTaskBuild.a = 2;
            perTaskBuild.f = false;

            // The tag must be non-empty and at most 100 characters.
            if (TextUtils.isEmpty("preriodiciodetect")) {
                throw new IllegalArgumentException("Must provide a valid tag.");
            }
            if (100 < "preriodiciodetect".length()) {
                throw new IllegalArgumentException("Tag is larger than max permissible tag length (100)");
            }
            if (!requiredUris.isEmpty() && perTaskBuild.a == 2) {
                throw new IllegalArgumentException("Required URIs may not be used with NETWORK_STATE_ANY");
            }
            // With an empty set this loop does nothing. Any URIs added later must be tcp with a
            // port from 1 to 65535, or ping with no port.
            for (Uri uri : requiredUris) {
                if (uri == null) {
                    throw new IllegalArgumentException("Null URI");
                }
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if (TextUtils.isEmpty(host) || "null".equals(host)) {
                    throw new IllegalArgumentException("URI hostname is required");
                }
                int port;
                try {
                    port = uri.getPort();
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid port number: " + e.getMessage());
                }
                if ("tcp".equals(scheme)) {
                    if (port <= 0 || port > 65535) {
                        throw new IllegalArgumentException(y5_2.r(38, "Invalid required URI port: ", uri.getPort()));
                    }
                    continue;
                }
                if (!"ping".equals(scheme)) {
                    throw new IllegalArgumentException("Unsupported required URI scheme: " + scheme);
                }
                if (port != -1) {
                    throw new IllegalArgumentException("Ping does not support port numbers");
                }
            }

            // A period of -1 means it was never set. The period must be positive.
            long period = perTaskBuild.i;
            if (period == -1L) {
                throw new IllegalArgumentException("Must call setPeriod(long) to establish an execution interval for this periodic task.");
            }
            if (period <= 0L) {
                throw new IllegalArgumentException("Period set cannot be less than or equal to 0: " + perTaskBuild.i);
            }
            // An unset flex defaults to 10% of the period (1800 gives 180). A flex longer than the
            // period is clamped to it, so 25 stays 25.
            long flex = perTaskBuild.j;
            if (flex == -1L) {
                perTaskBuild.j = (long) (period * 0.1F);
            } else if (flex > period) {
                perTaskBuild.j = period;
            }

            PeriodicTask perTask = new PeriodicTask(perTaskBuild);
            perTask.k = -1L;
            perTask.j = period;
            perTask.k = Math.min(perTaskBuild.j, period);
            // Cancel the alarm so the alarm and the periodic task never both trigger detection.
            mAlarmManager.cancel(mPendingIntent);
            a gcmNetworkManager = mGcmNetworkManager;
            // The trace is closed by a.c on both success and failure. The caught error is rethrown
            // after closing it.
            synchronized (gcmNetworkManager) {
                m_2 trace = new m_2("nts:client:schedule:" + perTask.c);
                try {
                    gcmNetworkManager.e(perTask.b);
                    // mark the task as scheduled for its service
                    if (gcmNetworkManager.d().a(perTask)) {
                        Map map = (Map) gcmNetworkManager.b_2.get(perTask.b);
                        if (map != null && map.containsKey(perTask.c)) {
                            map.put(perTask.c, Boolean.TRUE);
                        }
                    }
                } catch (Throwable e) {
                    a.c(e, trace);
                    throw e;
                }
                a.c(null, trace);
            }
            LogUtil.d(TAG, "scheduleUpdate use google periodic task");
        } else {
            Intent it = new Intent(mContext, GpsSatusService.class);
            if(isOnceTime) {
                it.setAction("com.motorola.mya.semantic.action.SNAPSHOT_START_GPS");
            } else {
                it.setAction("com.motorola.mya.semantic.action.START_GPS");
            }

            LogUtil.d(TAG, "scheduleUpdate use alarm");
            mGcmNetworkManager.a();
            // The first run fires one interval from now and then repeats every interval.
            // RTC_WAKEUP wakes the device for each run.
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + timeInterval, timeInterval, mPendingIntent);
        }
    }

    @Override
    public void start(int mode) {
        // Before start() has run, mode changes are ignored.
        if (mDetectStarted == false) {
            LogUtil.e(TAG, "Inoutdoor collector not started, return: ");
            return;
        }

        LogUtil.d(TAG, "start type: " + mode);
        int interval = DEFAULT_UPDATE_INTERVAL;
        // moving activity types use the shorter interval
        if(mode == 2 || mode == 7 || mode == 8 || mode == 1 || mode == 0){
            interval = UPDATE_INTERVAL_VEHICLE;
        }
        scheduleUpdate(interval, false, mode);
    }

    @Override
    public void start() {
        super.start();
        mDetectStarted = true;
        scheduleUpdate(DEFAULT_UPDATE_INTERVAL, true, DEFAULT_DETECT_TYPE);
    }

    @Override
    public boolean isAvailable() {
        return Utils.isLocationPermissionGranted(mContext);
    }


    /**
     * Throttles on-demand detection to once per 10 minutes (600000 ms), using the time
     * IOUtil.recordDetectTime saves. If no time was saved, the default -1 makes the gap large, so
     * detection runs.
     */
    public void startOnceInoutdoor(){
        if (mDetectStarted == false) {
            LogUtil.e(TAG, "Inoutdoor collector not registered, not started,return: ");
            return;
        }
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
        mDetectStarted = false;
        mAlarmManager.cancel(mPendingIntent);
        Intent it = new Intent(mContext, GpsSatusService.class);
        mContext.stopService(it);
        GpsStatusDetector.getInstance(mContext).destroy();
        mGcmNetworkManager.a();
    }

    /**
     * The request code (3) and action must match the intent used when scheduling, so that cancel()
     * finds this alarm. FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent.
     */
    private PendingIntent getPendingIntent(){
        Intent it = new Intent(mContext, GpsSatusService.class);
        it.setAction("com.motorola.mya.semantic.action.START_GPS");
        PendingIntent pending = PendingIntent.getService(mContext,
                3, it, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return pending;
    }
}
