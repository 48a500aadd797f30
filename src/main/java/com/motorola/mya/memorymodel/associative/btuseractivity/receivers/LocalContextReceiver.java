/*
 * Turns the context engine's internal context-change broadcasts into calls on BtContextJobService.
 * It reads the context id, confidence and transition type from the intent's extras and drops
 * learning transitions. A Bluetooth connection context forwards the device's address, its name and
 * a connect flag. A driving context with source "OTHER" forwards a driving-or-none modality
 * context.
 */
package com.motorola.mya.memorymodel.associative.btuseractivity.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.memorymodel.associative.btuseractivity.BtContextJobService;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.associative.btuseractivity.association.ModalityContext;

/**
 * Receives internal context change events from the context engine.
 */
public class LocalContextReceiver extends BroadcastReceiver {
    private final String TAG = "CE-BtCxt-LocalContextReceiver";

    @Override
    public void onReceive(Context context, Intent intentIn) {
        if ("com.motorola.mya.engine.action.CONTEXT_CHANGE_INTERNAL".equals(intentIn.getAction())) {
            String ce = intentIn.getStringExtra("context_id");
            // Confidence is only logged here; -1 marks a missing extra.
            double conf = intentIn.getDoubleExtra("context_confidence", -1);
            int transition = intentIn.getIntExtra("transition_type", -1);

            CEUtils.logD(TAG, "Received context: " + ce + " confidence " + conf
                    + " transitionType " + transition);

            if (transition == CEConstants.TRANSITION_TYPE_LEARNING) {
                // Don't do anything on exit transitions
                return;
            }

            switch (ce) {
                case "connected_to_bluetooth":
                    String name = intentIn.getStringExtra("bluetooth_name");
                    String mac = intentIn.getStringExtra("bluetooth_address");
                    boolean ce_connect = true;

                    // Any transition other than enter that got past the learning check is reported
                    // as a disconnect, including a missing transition extra (-1).
                    if (transition != CEConstants.TRANSITION_TYPE_ENTER) {
                        ce_connect = false;
                    }
                    BtContextJobService.handleBtConnect(context, mac, name, ce_connect);
                    break;
                case "driving":
                    String driveType = intentIn.getStringExtra("drive_source");

                    // Only the exact source "OTHER" changes the modality; any other drive source
                    // is ignored.
                    if (driveType.compareTo("OTHER") == 0) {
                        ModalityContext modalityContext;
                        if (transition == CEConstants.TRANSITION_TYPE_ENTER) {
                            modalityContext = ModalityContext.STATE_DRIVING;
                        } else {
                            // Any non-enter transition clears the driving modality back to
                            // STATE_NONE.
                            modalityContext = ModalityContext.STATE_NONE;
                        }
                        BtContextJobService.handleContextChange(context, modalityContext);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
