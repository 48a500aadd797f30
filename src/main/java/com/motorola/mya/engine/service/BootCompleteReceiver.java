/*
 * Handles the boot-completed broadcast. When the dynamic binding feature is not supported, it
 * enables the MayaManagerService component; it then sends a notification through
 * SendNotificationOnBoot. Other actions are only logged.
 */
package com.motorola.mya.engine.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.MayaManagerService;
import com.motorola.mya.engine.common.CEUtils;

/**
 * BootCompleteReceiver class for getting the Boot complete Broadcast
 */

public class BootCompleteReceiver extends BroadcastReceiver {
    private final String TAG = "BootCompleteReceiver";

    /**
     * Interface for sending a notification on boot complete
     */
    public interface BootCompleteHandler {
        void sendNotification(Context context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CEUtils.logD(TAG, "Received Broadcast :" + action);

        // compareTo returns 0 only for an exact match, so any other delivered action falls through
        // after being logged; a null action is tested first to avoid calling compareTo on null.
        if (action != null && 0 == action.compareTo(Intent.ACTION_BOOT_COMPLETED)) {
            // The component is enabled only when dynamic binding is unsupported; otherwise its
            // enabled state is left as it is here.
            if (!CEUtils.isDynamicBindingFeatureSupported(context)) {
                ComponentName componentName = new ComponentName(context, MayaManagerService.class);
                CEUtils.enableComponent(context, componentName, true);
            }
            new SendNotificationOnBoot().sendNotification(context);
        }
    }
}
