/*
 * Reports wired-headset plug state while started: the "state" extra of each HEADSET_PLUG broadcast
 * becomes a "plugged_in_wired_headset" CurrentState that is passed to ApiProviderManager. start
 * registers the receiver and stop unregisters it without any guard, so the calls must strictly
 * alternate.
 */
package com.motorola.mya.semantic.datacollection.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class HeadsetCollector extends Collector {
    private static final String TAG = "SemanticLocationsHeadsetCollector";

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            CurrentState currentState;
            if (intent == null) {
                LogUtil.d(HeadsetCollector.TAG, "BroadcastReceiver intent is null");
            } else if (intent.getAction() == null) {
                LogUtil.d(HeadsetCollector.TAG, "BroadcastReceiver intent action is null");
            } else {
                LogUtil.d(HeadsetCollector.TAG, "onReceive " + intent.getAction());
                if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                    // A missing extra yields -1 and falls into default, which returns with no
                    // update; any value other than 0 or 1 is dropped the same way.
                    switch (intent.getIntExtra("state", -1)) {
                        case 0:
                            Log.i(HeadsetCollector.TAG, "Headset is unplugged");
                            // Unplugged maps to 0 and plugged to 100, the same 0/100 scale the GPS
                            // collector uses for off and on.
                            currentState = new CurrentState("plugged_in_wired_headset", 0, System.currentTimeMillis());
                            break;
                        case 1:
                            Log.i(HeadsetCollector.TAG, "Headset is plugged");
                            currentState = new CurrentState("plugged_in_wired_headset", 100, System.currentTimeMillis());
                            break;
                        default:
                            Log.e(HeadsetCollector.TAG, "unknown headset state");
                            return;
                    }
                    ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                }
            }
        }
    };

    public HeadsetCollector(Context context) {
        super(context);
    }

    public static String getTag() {
        return TAG;
    }

    public boolean isAvailable() {
        return true;
    }

    public void start() {
        super.start();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        // HEADSET_PLUG is a sticky broadcast, so registering delivers the last plug state to the
        // receiver right away and the current state is reported on each start.
        getContext().registerReceiver(this.mReceiver, intentFilter);
    }

    public void stop() {
        super.stop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so stop
        // without a preceding start, or a second stop, fails.
        getContext().unregisterReceiver(this.mReceiver);
    }
}
