/*
 * Turns incoming service intents into local broadcasts for location data collection.
 * onHandleIntent first obtains the SLLocationCollector instance. It then maps LOC_COLLECT to the
 * periodic and motion-based collection broadcasts, each sent only when its learning mode is
 * enabled, and BDLOC_COLLECT to the periodic broadcast unconditionally. On destroy it sets the
 * locations.service.scheduler flag in Maya-Preferences; the other overrides only delegate to
 * IntentService.
 */
package com.motorola.mya.semantic.datacollection.location.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.utils.Utils;

public class LocationIntentService extends IntentService {
    private final String TAG = Utils.getTagName(getClass());

    public LocationIntentService() {
        super("LocationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.i(TAG, "LocationIntentService");
        // The instance is fetched before the action check and its return value is discarded, so
        // the singleton is obtained for every intent, including a null one.
        SLLocationCollector.getInstance(getApplicationContext());
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.motorola.mya.semantic.service.action.LOC_COLLECT".equals(action)) {
                Log.i(TAG, "google Normal Location Collection entered!");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                // The two checks are independent: with both modes enabled two broadcasts go out,
                // and with neither, none.
                if (Utils.isPeriodicLearningEnabled(this)) {
                    localBroadcastManager.sendBroadcast(new Intent("com.motorola.mya.COLLECT_PERIOD_LOCATION_DATA"));
                }
                if (Utils.isMotionBasedLearningEnabled(this)) {
                    localBroadcastManager.sendBroadcast(new Intent("com.motorola.mya.COLLECT_MOTION_BASED_LOCATION_DATA"));
                }
            } else if ("com.motorola.mya.semantic.service.action.FASTEST_COLLECT_ONCE".equals(action)) {
                // nothing to do for this action
            } else if ("com.motorola.mya.semantic.service.action.BDLOC_COLLECT".equals(action)) {
                Log.i(TAG, "Baidu Location Collection entered!");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                // Unlike LOC_COLLECT, this path sends the periodic broadcast without checking
                // whether periodic learning is enabled.
                localBroadcastManager.sendBroadcast(new Intent("com.motorola.mya.COLLECT_PERIOD_LOCATION_DATA"));
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, which for an IntentService follows once its queued intents are
        // handled. The flag is set to true each time, whichever action ran.
        StorageManager storageManager = StorageManager.getInstance(getApplicationContext(),
                "Maya-Preferences");
        storageManager.setValue("locations.service.scheduler", true);
        Log.i(TAG, "LocationIntentService:onDestroy");
    }
}
