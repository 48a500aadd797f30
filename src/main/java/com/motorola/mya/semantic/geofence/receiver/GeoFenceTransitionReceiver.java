/*
 * Passes each received broadcast intent unchanged to
 * GeoFenceTransitionJobIntentService.enqueueWork, so the geofence event is handled by that job
 * service and not inside onReceive.
 */
package com.motorola.mya.semantic.geofence.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.semantic.geofence.service.GeoFenceTransitionJobIntentService;
import com.motorola.mya.semantic.utils.Utils;

public class GeoFenceTransitionReceiver extends BroadcastReceiver {
    /*Log tag*/
    private final String TAG = Utils.getTagName(getClass());

    @Override
    public void onReceive(Context context, Intent i) {
        GeoFenceTransitionJobIntentService.enqueueWork(context, i);
    }
}
