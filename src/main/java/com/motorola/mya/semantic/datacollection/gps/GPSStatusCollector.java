/*
 * Watches location-mode changes while started and turns each one into a "gps_status" state update:
 * 100 when the GPS provider is enabled, 0 when it is not. Each change is also handed on to
 * MayaGeoFenceService through an immediate RTC_WAKEUP alarm carrying the same action. start and
 * stop register and unregister the receiver at most once each, guarded by mStartTag.
 */
package com.motorola.mya.semantic.datacollection.gps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.geofence.service.MayaGeoFenceService;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class GPSStatusCollector extends Collector {
    private static final String TAG = "GPSStatusCollector";

    /**
     * True while the receiver is registered; repeated start or stop calls are no-ops, avoiding a
     * second registration or an unregister of a receiver that is not registered, which would throw
     * IllegalArgumentException.
     */
    private boolean mStartTag = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                LogUtil.d("GPSStatusCollector", "onReceive, intent == null or action == null");
                return;
            }
            LogUtil.d("GPSStatusCollector", "onReceive, action: " + intent.getAction());
            if ("android.location.MODE_CHANGED".equals(intent.getAction())) {
                int i;
                // GPS state is read from LocationManager at the time of the broadcast, not from
                // the intent's extras.
                if (((LocationManager) context.getSystemService("location")).isProviderEnabled("gps")) {
                    i = 100;
                } else {
                    i = 0;
                }
                CurrentState currentState = new CurrentState("gps_status", i, System.currentTimeMillis());
                // The update reaches ApiProviderManager only if CurrentState accepts the
                // "gps_status" type; the geofence alarm below is set either way.
                if (CurrentState.isValidRequestType(currentState.getActivityType())) {
                    ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                }
                AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                Intent modeChangedIntent = new Intent(GPSStatusCollector.this.mContext, MayaGeoFenceService.class);
                modeChangedIntent.setAction("android.location.MODE_CHANGED");
                // Trigger time is now, so the service starts at once even in idle mode; request
                // code 1 with FLAG_UPDATE_CURRENT makes every mode change reuse and refresh the
                // same PendingIntent rather than stacking new ones.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), PendingIntent.getService(GPSStatusCollector.this.mContext, 1, modeChangedIntent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    };

    /**
     * Keeps the context given to the constructor so the anonymous receiver can build the service
     * intent and PendingIntent.
     */
    Context mContext;

    public GPSStatusCollector(Context context) {
        super(context);
        this.mContext = context;
    }

    public boolean isAvailable() {
        return true;
    }

    public void start() {
        super.start();
        if (!this.mStartTag) {
            IntentFilter intentFilter = new IntentFilter();
            this.mStartTag = true;
            intentFilter.addAction("android.location.MODE_CHANGED");
            getContext().registerReceiver(this.mReceiver, intentFilter);
        }
    }

    public void stop() {
        super.stop();
        if (this.mStartTag) {
            this.mStartTag = false;
            getContext().unregisterReceiver(this.mReceiver);
        }
    }
}
