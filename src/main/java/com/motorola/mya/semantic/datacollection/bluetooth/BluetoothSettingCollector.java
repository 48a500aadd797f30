/*
 * Reports whether the Bluetooth adapter is switched on, as a "bluetooth_setting" state. The
 * receiver listens only for adapter state broadcasts. STATE_ON becomes probability 100, STATE_OFF
 * becomes 0, and turning-on or turning-off states are dropped. A state is passed to
 * ApiProviderManager only when CurrentState.isValidRequestType accepts its type. No state is sent
 * on start; the first report comes with the next adapter change. mStartTag makes start and stop
 * register or unregister the receiver at most once each.
 */
package com.motorola.mya.semantic.datacollection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class BluetoothSettingCollector extends Collector {

    private static final String TAG = "SemanticLocationsBluetoothSettingCollector";

    /**
     * True while mReceiver is registered, so stop unregisters only a receiver that was registered.
     */
    private boolean mStartTag;
    private BluetoothAdapter mBluetoothAdapter;
    private CurrentState mLastBluetoothDeviceState;
    private static final long START_SCAN_TIMEOUT = 30000;
    private static final int MSG_TIME_OUT = 3;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.d(getTag(), "BroadcastReceiver intent is null");
                return;
            }
            if (intent.getAction() == null) {
                LogUtil.d(getTag(), "BroadcastReceiver intent action is null");
                return;
            }

            LogUtil.d(getTag(), "bluetooth onReceive " + intent.getAction());
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A broadcast without the extra counts as STATE_OFF and is reported as
                    // probability 0.
                    int value = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.STATE_OFF);
                    int probability;
                    switch (value) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.i(getTag(), "Bluetooth STATE_OFF");
                            probability = 0;
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.i(getTag(), "Bluetooth STATE_ON");
                            probability = 100;
                            break;
                        default:
                            // Transitional states are not reported
                            return;
                    }
                    // The timestamp is the time of receipt, not the time the adapter changed
                    // state.
                    CurrentState currentState = new CurrentState("bluetooth_setting", probability,
                            System.currentTimeMillis());
                    // If the type is not accepted, the change is only logged above and no state is
                    // sent.
                    if (CurrentState.isValidRequestType(currentState.getActivityType())) {
                        ApiProviderManager.getInstance().onActivityStateUpdated(context,
                                currentState);
                    }
                }
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    public BluetoothSettingCollector(Context context) {
        super(context);
        // Null on hardware without Bluetooth, which makes isAvailable return false.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mStartTag = false;
    }

    @Override
    public boolean isAvailable() {
        return mBluetoothAdapter != null;
    }

    @Override
    public void start() {
        super.start();
        if (!mStartTag) {
            mStartTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(mReceiver, intentFilter);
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
