/*
 * Reports the system power-save mode to clients as a "battery_saver_mode" state, with probability
 * 100 when it is on and 0 when it is off. start registers a receiver for power-save change
 * broadcasts and then sends the current state once. Each later broadcast reads the mode again
 * through QueryClient and pushes a new CurrentState to ApiProviderManager. mStartTag makes
 * repeated start or stop calls do nothing, so the receiver is registered at most once and is
 * unregistered only after it was registered.
 */
package com.motorola.mya.semantic.datacollection.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.api.QueryClient;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class BatterySaverCollector extends Collector {
    private static final String TAG = "SemanticLocationsBatterySaverCollector";

    /**
     * True while mReceiver is registered. Android throws if a receiver that is not registered is
     * unregistered, so stop checks this flag before it calls unregisterReceiver.
     */
    private boolean mStartTag;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The mode is not read from the intent; notifyBatterySaverState queries it again, so
            // the value sent is always the current one.
            if (intent.getAction().equals(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)) {
                LogUtil.d(getTag(), "onReceive " + intent.getAction());
                notifyBatterySaverState(context);
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    /**
     * Public API to notify interested clients of Battery Saver State.
     */
    public static void notifyBatterySaverState(Context context) {
        sendBatterySaverState(context);
    }

    private static void sendBatterySaverState(Context context) {
        boolean isBatterySaverOn = QueryClient.getInstance(context).isBatterySaveModeOn();
        long timestampInMills = System.currentTimeMillis();
        // The boolean becomes a probability, for example on gives 100 and off gives 0, to fit the
        // CurrentState scale that other collectors use.
        int probability = (isBatterySaverOn) ? 100 : 0;
        CurrentState currentState = new CurrentState("battery_saver_mode",
                probability, timestampInMills);
        ApiProviderManager.getInstance().onActivityStateUpdated(context,
                currentState);
        LogUtil.d(TAG, "isBatterySaverOn - " + isBatterySaverOn);
    }

    public BatterySaverCollector(Context context) {
        super(context);
        mStartTag = false;
    }

    @Override
    public void start() {
        super.start();
        if (!mStartTag) {
            mStartTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            getContext().registerReceiver(mReceiver, intentFilter);
            // Attempt to check the state once after we start
            sendBatterySaverState(getContext());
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
