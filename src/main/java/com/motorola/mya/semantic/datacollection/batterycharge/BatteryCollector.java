/*
 * Registers a receiver for the sticky battery broadcast on start and removes it on stop. mStartTag
 * guards both, so repeated calls pair up. Each broadcast is reduced to a percent by
 * batteryPercent, and a repeat of the last reported percent is dropped. Only level changes reach
 * Utils.setBatteryLevel and ApiProviderManager.
 */
package com.motorola.mya.semantic.datacollection.batterycharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Reports the battery level in percent ("battery_change", state 100, extra battery_level) each
 * time the level changes, the same way DataCenter reports its first snapshot.
 */
public class BatteryCollector extends Collector {
    private static final String TAG = "SemanticLocationsBatteryCollector";
    private boolean mStartTag = false;
    /**
     * -1 means nothing has been reported yet, so the first valid level always differs and is sent;
     * stop resets it so a restart reports again.
     */
    private int mLastLevel = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                return;
            }
            int level = batteryPercent(intent);
            if (level < 0 || level == mLastLevel) {
                return;
            }
            mLastLevel = level;
            LogUtil.d(TAG, "battery level " + level);
            Utils.setBatteryLevel(context, level);
            PersistableBundle values = new PersistableBundle();
            values.putInt("battery_level", level);
            ApiProviderManager.getInstance().onActivityStateUpdated(context,
                    new CurrentState("battery_change", 100, System.currentTimeMillis(), values));
        }
    };

    public BatteryCollector(Context context) {
        super(context);
    }

    /** Level scaled to a percent with integer division; -1 when the intent has no level. */
    public static int batteryPercent(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing or zero scale would divide by zero, so it returns -1 just as for a missing
        // level.
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Example: level 45 on scale 50 gives 4500 / 50 = 90; level 1 on scale 3 gives 100 / 3 =
        // 33, rounded down.
        return (level * 100) / scale;
    }

    @Override
    public void start() {
        super.start();
        if (!mStartTag) {
            mStartTag = true;
            // The broadcast is sticky, so the receiver gets the current battery intent right after
            // registering, and the first level is reported without waiting for a change.
            getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    public void stop() {
        super.stop();
        if (mStartTag) {
            mStartTag = false;
            mLastLevel = -1;
            getContext().unregisterReceiver(mReceiver);
        }
    }
}
