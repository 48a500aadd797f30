/*
 * Restarts the app's geofences whenever this IntentService gets an intent, handling each one on
 * its worker thread. A location-mode-change broadcast triggers the restart only when the secure
 * location setting reads high-accuracy mode, and then also asks for a current location. Any other
 * action always restarts the geofences, and first schedules an immediate alarm that starts
 * AirportDetectService when Utils says airport detection is needed. Each restart clears invalid
 * configs in GeoFenceManager and then starts the current-place and cluster geofences. On destroy
 * the service stores a true flag in shared storage.
 */
package com.motorola.mya.semantic.geofence.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.datacollection.location.core.LocationCollectorClient;
import com.motorola.mya.semantic.geofence.airport.AirportDetectService;
import com.motorola.mya.semantic.geofence.cluster.ClusterGeoFenceManager;
import com.motorola.mya.semantic.geofence.core.GeoFenceManager;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class MayaGeoFenceService extends IntentService {

    private final String TAG = Utils.getTagName(getClass());

    public MayaGeoFenceService() {
        super("GeoFenceService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.d(TAG, "Received message - " + action);
            if (LocationManager.MODE_CHANGED_ACTION.equals(action)) {
                // only need handle case when the location turned on
                int locationMode = Settings.Secure.getInt(getContentResolver(),
                        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
                // Sensors-only, battery-saving and off modes are ignored here, so the intent ends
                // without touching any geofence.
                if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    startAllGeofences();
                    new LocationCollectorClient(getApplicationContext()).requestCurrentLocation(getApplicationContext(), true);
                }
            } else {
                // Runs the same three steps as startAllGeofences, with the airport alarm inserted
                // after the cleanup.
                GeoFenceManager.getInstance(this).clearInvalidGeofenceConfigs();

                if (Utils.isNeedAirPortDetection(getApplicationContext())) {
                    Intent mServiceIntent = new Intent(this, AirportDetectService.class);
                    AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one
                    // PendingIntent instead of adding another, and FLAG_IMMUTABLE keeps the alarm
                    // from changing the intent.
                    PendingIntent pendingIntent = PendingIntent.getService(this, 0, mServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The trigger time is now, so the alarm fires as soon as possible, even while
                    // the device is idle.
                    alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
                }
                CurrentplaceGeoFenceManager.getInstance(this).startAllGeofences();
                ClusterGeoFenceManager.getInstance(this).startAllGeofences();
            }
        }
    }

    private void startAllGeofences() {
        GeoFenceManager.getInstance(this).clearInvalidGeofenceConfigs();
        CurrentplaceGeoFenceManager.getInstance(this).startAllGeofences();
        ClusterGeoFenceManager.getInstance(this).startAllGeofences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the flag every time the service is destroyed, that is, after each batch of queued
        // intents is done.
        StorageManager.getInstance(getApplicationContext(), "Maya-Preferences")
                .setValue("geofence.service.Scheduler", true);
    }
}
