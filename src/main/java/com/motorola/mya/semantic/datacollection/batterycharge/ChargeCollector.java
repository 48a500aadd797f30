/*
 * Listens for power connected and disconnected broadcasts between start and stop and turns each
 * one into a charging_status state for ApiProviderManager. The receiver decides whether the device
 * is charging, and chargingState builds the state. When not charging it sends value 0 with no
 * extras. Otherwise it sends value 100 with the plug type and charge rate read from the sticky
 * battery intent, which is fetched on every broadcast.
 */
package com.motorola.mya.semantic.datacollection.batterycharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.DataCenter;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * Reports "charging_status": 100 with charging_type (plug) and charging_rate while the battery
 * status is charging, 0 otherwise, each time the power is connected or disconnected.
 */
public class ChargeCollector extends Collector {
    private static final String TAG = "SemanticLocationsChargeCollector";
    private boolean mStartTag = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The power broadcasts carry no battery extras; the sticky battery intent holds them.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // A null receiver in the call above registers nothing and only returns the current
            // sticky intent, or null if there is none. A connected broadcast counts as charging
            // whatever that intent's status says.
            boolean charging = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
                    || (battery != null && battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                            == BatteryManager.BATTERY_STATUS_CHARGING);
            // Disconnected always reports not charging, even if the sticky intent still shows a
            // charging status.
            if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                charging = false;
            }
            LogUtil.d(TAG, intent.getAction() + " charging " + charging);
            ApiProviderManager.getInstance().onActivityStateUpdated(context,
                    chargingState(charging, battery));
        }
    };

    public ChargeCollector(Context context) {
        super(context);
    }

    static CurrentState chargingState(boolean charging, Intent battery) {
        if (!charging) {
            return new CurrentState("charging_status", 0, System.currentTimeMillis());
        }
        // -1 marks an unknown plug type when there is no battery intent or no plugged extra.
        int chargeType = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        // The rate falls back to DataCenter.BATTERY_CHARGE_RATE_NONE when the intent or the extra
        // is missing.
        int chargeRate = battery == null ? DataCenter.BATTERY_CHARGE_RATE_NONE
                : battery.getIntExtra(DataCenter.EXTRA_CHARGE_RATE, DataCenter.BATTERY_CHARGE_RATE_NONE);
        PersistableBundle values = new PersistableBundle();
        values.putInt("charging_type", chargeType);
        values.putInt("charging_rate", chargeRate);
        return new CurrentState("charging_status", 100, System.currentTimeMillis(), values);
    }

    @Override
    public void start() {
        super.start();
        if (!mStartTag) {
            mStartTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            getContext().registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Unregistering only while registered avoids the IllegalArgumentException that
        // unregisterReceiver throws for a receiver it does not know.
        if (mStartTag) {
            mStartTag = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }
}
