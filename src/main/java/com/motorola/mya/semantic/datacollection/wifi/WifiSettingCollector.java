/*
 * Reports Wi-Fi on/off as "wifi_setting" states to ApiProviderManager, only when the connection
 * flips. A connected broadcast while flagged disconnected gives confidence 100. A disconnected
 * broadcast while flagged connected gives 0. Repeats give nothing. A state is sent only when
 * CurrentState accepts its activity type as a valid request type. Receiver registration is paired
 * through mStartTag.
 */
package com.motorola.mya.semantic.datacollection.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class WifiSettingCollector extends Collector {

    private static final String TAG = "SemanticLocationsWifiSettingCollector";
    private WifiManager mWiFiManager;
    /**
     * Starts false, so the first connected broadcast after construction reports 100, and a first
     * disconnected broadcast reports nothing.
     */
    private boolean mWifiConnected = false;
    private boolean mStartTag = false;

    public WifiSettingCollector(Context context) {
        super(context);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.d(WifiSettingCollector.TAG, "BroadcastReceiver intent is null");
                return ;
            }
            if (intent.getAction() == null) {
                LogUtil.d(WifiSettingCollector.TAG, "BroadcastReceiver intent action is null");
                return ;
            }
            LogUtil.d(WifiSettingCollector.TAG, "onReceive " + intent.getAction());
            switch (intent.getAction()) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // One timestamp is taken per broadcast and shared by whichever state gets
                    // built.
                    long time = System.currentTimeMillis();
                    CurrentState currentState = null;
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A broadcast missing the network info extra ends handling without a report or
                    // a flag change.
                    if (networkInfo == null) {
                        return;
                    }
                    Log.i(TAG , "mWifiConnected: " + mWifiConnected + " isConnected: " + networkInfo.isConnected());
                    // Example: the sequence connected, connected, disconnected, disconnected
                    // yields 100, nothing, 0, nothing.
                    if(networkInfo.isConnected() && !mWifiConnected){
                        Log.i(TAG, "Wifi is ON/connected");
                        mWifiConnected = true;
                        currentState = new CurrentState("wifi_setting",
                                100,time);
                    } else if(!networkInfo.isConnected() && mWifiConnected) {
                        Log.i(TAG, "Wifi is OFF/disconnected");
                        mWifiConnected = false;
                        currentState = new CurrentState("wifi_setting",
                                0,time);
                    }
                    // currentState stays null when the broadcast does not flip the flag. The type
                    // check also blocks any activity type that CurrentState does not list as
                    // valid.
                    if((currentState != null) &&
                            (CurrentState.isValidRequestType(currentState.getActivityType()))) {
                        ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                    }
                    break;
            }
        }
    };

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        mWiFiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
            // Guarded so repeated start calls register the receiver only once.
            if(!mStartTag) {
                mStartTag = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                getContext().registerReceiver(mReceiver, filter);
            }
    }

    @Override
    public void stop() {
        super.stop();
        if(mStartTag) {
            // Cleared before unregistering, so the next start registers again. mWifiConnected is
            // not reset, so transitions resume from the last known state.
            mStartTag = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }
}
