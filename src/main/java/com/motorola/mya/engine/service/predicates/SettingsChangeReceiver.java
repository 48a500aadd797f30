/*
 * Receives the settings permission change broadcast and, when it carries both a permission name
 * and a mode, hands them to the shared PredicateManager, which forwards the change on its executor
 * to each predicate that listens for settings permissions.
 */
package com.motorola.mya.engine.service.predicates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;

public class SettingsChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "SettingsChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CEUtils.logD(TAG, "onReceive() with action: " + action);
        if (action != null && action
                .compareTo("com.motorola.mya.semantic.api.action.SETTING_PERMISSION_CHANGED") == 0) {
            // A broadcast missing either extra is ignored, so no listener ever sees a partial
            // change.
            if (intent.hasExtra("extra_permission_mode")
                    && intent.hasExtra("extra_permission_name")) {
                boolean permissionMode = intent.getBooleanExtra("extra_permission_mode", false);
                String permissionKey = intent.getStringExtra("extra_permission_name");
                CEUtils.logD(TAG, "Permission "
                        + permissionKey + " is turned " + (permissionMode ? "on" : "off"));
                PredicateManager.getInstance().onSettingsPermissionChange(permissionMode, permissionKey);
            }
        }
    }
}
