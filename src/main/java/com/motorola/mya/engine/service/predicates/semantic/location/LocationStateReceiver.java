/*
 * Broadcast receiver that forwards location state change broadcasts to the predicate manager and
 * ignores every other action.
 */
package com.motorola.mya.engine.service.predicates.semantic.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateManager;

public class LocationStateReceiver extends BroadcastReceiver {
    private static final String TAG = "com.motorola.mya.aiservices-CE-LocationStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CEUtils.logD(TAG, "onReceive() with action: " + action);
        // A null action is rejected first. A matching broadcast that lacks the state extra
        // forwards 0.
        if (action != null && action.compareTo("com.motorola.mya.semantic.api.action.LOCATION_STATE_CHANGE") == 0) {
            PredicateManager.getInstance().onLocationStateChange(intent.getIntExtra("extra_location_state", 0));
        }
    }
}
