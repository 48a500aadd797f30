/*
 * Watches device power broadcasts and tells registered listeners when the device enters or leaves
 * a combined low-power state. The first register call creates one broadcast receiver for doze,
 * power-saver and battery low/okay events; each event updates one flag and calls
 * processLowPowerChange. That method ORs the three flags and notifies listeners only when the
 * combined value flips. When the last listener unregisters, the receiver is removed and the
 * singleton is discarded, so the next getInstance starts fresh.
 */
package com.motorola.mya.semantic.datacollection.location.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.HashSet;
import java.util.Set;

public class LowPowerMonitor {
    private final static String TAG = Utils.getTagName(LowPowerMonitor.class);

    private static LowPowerMonitor sInstance;

    /**
     * The three source flags start false and change only when a matching broadcast arrives, so a
     * state already active at registration is not seen until its next change broadcast.
     */
    private boolean inDozeMode = false;

    private boolean inBatteryLow = false;

    private boolean inPowerSave = false;

    /**
     * The last combined state seen; processLowPowerChange compares against it so listeners hear
     * only transitions, not every broadcast.
     */
    private boolean inLowPowerMode = false;

    /**
     * A HashSet, so registering the same listener twice stores and notifies it once.
     */
    private final Set<ILowPowerMonitorListener> mLowPowerReceivers = new HashSet<>();

    private LowPowerMonitor() {
        LogUtil.d(TAG, "Low Power Monitor created");
    }

    private BroadcastReceiver mLowPowerReceiver;

    /**
     * Unregisters the receiver only if one exists, then clears the singleton so the next
     * getInstance builds a new monitor with all flags false.
     */
    private void cleanup(Context context) {
        if (mLowPowerReceiver != null) {
            context.unregisterReceiver(mLowPowerReceiver);
            mLowPowerReceiver = null;
        }
        sInstance = null;
    }

    /**
     * Lazily creates the single shared instance; the check and assignment are not synchronized.
     */
    public static LowPowerMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new LowPowerMonitor();
        }

        return sInstance;
    }

    private void onLowPowerEnter() {
        /*
            * Propogate low power mode enter event to registered recievers
        */

        for(ILowPowerMonitorListener listener: mLowPowerReceivers) {
            listener.onLowPowerEnter();
        }
    }

    private void onLowPowerExit() {
        /*
         * Propogate low power mode exit event to registered recievers
         */
        for(ILowPowerMonitorListener listener: mLowPowerReceivers) {
            listener.onLowPowerExit();
        }
    }

    /**
     * Example: battery low is already true and doze then turns on, so the state stays true and
     * nothing fires. If battery okay then arrives while doze is still on, the state also stays
     * true and no exit fires. The exit fires only once all three flags are false.
     */
    private void processLowPowerChange() {
        boolean newLowPowerState = false;
        if (inDozeMode || inPowerSave || inBatteryLow) {
            newLowPowerState = true;
        }

        if (!inLowPowerMode && newLowPowerState) {
            onLowPowerEnter();
        } else if (inLowPowerMode && !newLowPowerState) {
            onLowPowerExit();
        }

        inLowPowerMode = newLowPowerState;
    }

    public void register(Context context, ILowPowerMonitorListener listener) {
        LogUtil.d(TAG, "Received subscribe request with listener " + listener);

        // The listener is added before the early return, so later subscribers join the existing
        // receiver rather than creating another one.
        mLowPowerReceivers.add(listener);

        // Only the first subscriber creates and registers the receiver; later calls stop here.
        if (mLowPowerReceiver != null) {
            LogUtil.d(TAG, "Already observing Doze mode & power events broadcast.");
            return;
        }

        // Create a broadcast receiver to listen to Doze mode entry/exit events
        mLowPowerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getAction()) {
                final String action = intent.getAction();
                    Log.i(TAG, "Received action - " + action);
                // Doze and power-saver states are read back from PowerManager instead of the
                // intent, so each update reflects the current mode.
                final PowerManager powerMgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                switch (intent.getAction()) {
                    case PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED:
                        if (null != powerMgr) {
                            inDozeMode = powerMgr.isDeviceIdleMode();
                            Log.i(TAG,"Doze mode is - " + inDozeMode);
                            processLowPowerChange();
                        }
                        break;
                    case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                        if (null != powerMgr) {
                            inPowerSave = powerMgr.isPowerSaveMode();
                            Log.i(TAG,"Power saver mode is - " + inPowerSave);
                            processLowPowerChange();
                        }
                        break;
                    // The battery low and okay broadcasts carry no state query; the flag is set
                    // directly from which action arrived.
                    case Intent.ACTION_BATTERY_LOW:
                        Log.i(TAG,"Battery low event received.");
                        inBatteryLow = true;
                        processLowPowerChange();

                        break;
                    case Intent.ACTION_BATTERY_OKAY:
                        Log.i(TAG,"Battery ok event received.");
                        inBatteryLow = false;
                        processLowPowerChange();
                        break;
                    default:
                        break;
                }
            } else {
                LogUtil.d(TAG, "Received null intent. Return");
            }
        }};

        IntentFilter filter = new IntentFilter();
        filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);

        LogUtil.d(TAG, "Registering for Doze mode and Power saver mode change.");
        // Registered on the context passed by the first subscriber; cleanup later unregisters
        // through the context given to unregister.
        context.registerReceiver(mLowPowerReceiver, filter);
    }

    public void unregister(Context context, ILowPowerMonitorListener listener) {
        LogUtil.d(TAG, "Received unsubscribe request for doze mode events");
        mLowPowerReceivers.remove(listener);
        // Also runs when the removed listener was never registered, as long as the set ends up
        // empty; cleanup tolerates an already-null receiver.
        if (mLowPowerReceivers.isEmpty()) {
            LogUtil.d(TAG, "Listeners empty, Unregistering doze mode receiver.");
            cleanup(context);
        }
    }
}
