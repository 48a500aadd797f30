/*
 * Watches dock broadcasts while started and reports car-dock connection as a CurrentState named
 * connected_to_car_dock, through ApiProviderManager. Docking in a car reports 100 and undocking
 * reports 0; other dock states are only logged. start registers the receiver and stop unregisters
 * the same instance, so stop must follow a start. Android's unregisterReceiver throws
 * IllegalArgumentException for a receiver that is not registered.
 */
package com.motorola.mya.semantic.datacollection.cardock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class CarDockCollector extends Collector {
    private static final String TAG = "SemanticLocationsCarDockCollector";

    public static String getTag() {
        return TAG;
    }

    /**
     * Held in a field so stop unregisters exactly the instance start registered.
     */
    private final BroadcastReceiver mReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Null intents or actions are logged and dropped before any state is reported.
                    if (intent == null) {
                        LogUtil.d(getTag(), "BroadcastReceiver intent is null");
                        return;
                    }
                    if (intent.getAction() == null) {
                        LogUtil.d(getTag(), "BroadcastReceiver intent action is null");
                        return;
                    }
                    LogUtil.d(getTag(), "onReceive " + intent.getAction());
                    if (intent.getAction().equals(Intent.ACTION_DOCK_EVENT)) {
                        // When the extra is missing the default -1 matches no case and falls to
                        // the default branch.
                        int cradleState =
                                intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
                        switch (cradleState) {
                            case Intent.EXTRA_DOCK_STATE_UNDOCKED:
                                LogUtil.d(getTag(), "Dock is disconnected");
                                // 0 marks the device as no longer in a car dock. The time is the
                                // wall clock at receipt, not when the dock changed.
                                CurrentState carDockStateUpdated = new CurrentState(
                                        "connected_to_car_dock", 0,
                                        System.currentTimeMillis());
                                ApiProviderManager.getInstance().onActivityStateUpdated(context, carDockStateUpdated);
                                break;
                            case Intent.EXTRA_DOCK_STATE_CAR:
                                LogUtil.d(getTag(), "CarDock is connected");
                                // 100 marks a car dock connection, the opposite end from the
                                // undocked value 0.
                                CurrentState state = new CurrentState(
                                        "connected_to_car_dock",
                                        100,
                                        System.currentTimeMillis());
                                ApiProviderManager.getInstance().onActivityStateUpdated(context, state);
                                break;
                            // Desk and other dock types, and a missing extra, send no update, so
                            // the last reported car-dock value stands.
                            default:
                                LogUtil.d(getTag(), "Not concerned state " + cradleState);
                                break;
                        }
                    }
                }
            };

    public CarDockCollector(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Always available; no hardware or permission check is made before start.
        return true;
    }

    @Override
    public void start() {
        super.start();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DOCK_EVENT);
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void stop() {
        super.stop();
        getContext().unregisterReceiver(mReceiver);
    }
}
