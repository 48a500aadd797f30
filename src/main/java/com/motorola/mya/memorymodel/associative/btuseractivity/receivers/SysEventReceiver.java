/*
 * Forwards the boot-completed broadcast to BtContextJobService so the Bluetooth context state can
 * be restored after a restart.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.BtContextJobService;

/**
 * Receives system broadcasts such as boot completed.
 */
public class SysEventReceiver extends BroadcastReceiver {
    private static final String TAG = "CE-BtCxt-SysEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CEUtils.logD(TAG, "Received Broadcast :" + action);

        // hand boot completion to the BT context job service
        if (action != null) {
            // Any other action is only logged and otherwise ignored.
            if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                BtContextJobService.handleBoot(context);
            }
        }
    }
}
