/*
 * Reports airplane mode to the activity-state API as a CurrentState named airplane_mode, with
 * value 100 when on and 0 when off, stamped with the current time. On start it registers a
 * receiver for airplane-mode change broadcasts and immediately pushes the current global setting,
 * so consumers get a state without waiting for a change. Stop unregisters the receiver. The static
 * onAirplaneModeChanged lets callers push a state without holding an instance.
 */
package com.motorola.mya.semantic.datacollection.airplaneMode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class AirplaneModeCollector extends Collector {

    public static final String AIRPLANE_MODE = "airplane_mode";
    private static final String TAG = "SemanticLocations"
        + AirplaneModeCollector.class.getSimpleName();
    /**
     * Guards registration so repeated start calls register the receiver once, and stop only
     * unregisters after a matching start; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean mStartTag = false;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                LogUtil.d(TAG, "onReceive " + intent.getAction());
                // The broadcast's state extra carries the new mode; if the extra is absent it is
                // treated as off.
                onAirplaneModeChanged(context, intent.getBooleanExtra("state", false));
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    public static void onAirplaneModeChanged(Context context, boolean isEnter) {
        sendAirplaneModeState(context, isEnter);
    }

    public AirplaneModeCollector(Context context) {
        super(context);
    }

    private boolean getCurrentStateOfAirplaneMode() {
        // Any value of the global setting above zero, for example 1, counts as on; 0 counts as
        // off.
        boolean isAirplaneModeOn = QueryClient.getInstance(getContext())
            .getGlobalSettings(Settings.Global.AIRPLANE_MODE_ON) > 0;
        return isAirplaneModeOn;
    }

    private static void sendAirplaneModeState(Context context, boolean isEnter) {
        int state = (isEnter) ? 100 : 0;
        CurrentState currentState = new CurrentState(
            AIRPLANE_MODE,
            state,
            System.currentTimeMillis());
        ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
        LogUtil.d(TAG, "isAirplaneModeOn - " + isEnter);
    }


    @Override
    public void start() {
        super.start();
        if (!mStartTag) {
            mStartTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            getContext().registerReceiver(mReceiver, filter);
            sendAirplaneModeState(getContext(), getCurrentStateOfAirplaneMode());
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (mStartTag) {
            mStartTag = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }
}
