/*
 * Turns Wi-Fi NETWORK_STATE_CHANGED broadcasts into "connected_to_wifi" states for
 * ApiProviderManager. A connect is reported with confidence 100 and, when available, BSSID and
 * SSID extras; a disconnect is reported with confidence 0. mWifiConnected holds the last reported
 * state. When a connect broadcast arrives while already marked connected, a 0 report is sent first
 * and then the 100 report. start registers the receiver once, guarded by mStartTag, and stop
 * unregisters it.
 */
package com.motorola.mya.semantic.datacollection.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PersistableBundle;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.log.LogUtil;

public class WiFiCollector extends Collector {
    private static final String TAG = "SemanticLocationsWiFiCollector";
    private WifiManager mWiFiManager;
    private final boolean storeWifiInfos;
    /**
     * Set true after a connected report and false after a disconnected report. It chooses between
     * the single-report and reset-then-report paths.
     */
    private boolean mWifiConnected = false;
    private boolean mStartTag = false;
    public WiFiCollector(Context context, boolean storeWifiInfos) {
        super(context);
        this.storeWifiInfos = storeWifiInfos;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.d(WiFiCollector.TAG, "BroadcastReceiver intent is null");
                return ;
            }
            if (intent.getAction() == null) {
                LogUtil.d(WiFiCollector.TAG, "BroadcastReceiver intent action is null");
                return ;
            }
            LogUtil.d(WiFiCollector.TAG, "onReceive " + intent.getAction());
            switch (intent.getAction()) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // A broadcast without the network info extra produces no report at all.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    String wifiSSID = null;
                    String wifiBSSID = null;
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            if (wifiManager != null) {
                                // getConnectionInfo can fail or return null. The catch leaves both
                                // values null, so the connect is still reported, just with empty
                                // extras.
                                try {
                                    wifiBSSID = wifiManager.getConnectionInfo().getBSSID();
                                    wifiSSID = wifiManager.getConnectionInfo().getSSID();
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "onReceive NETWORK_STATE_CHANGED_ACTION", e);
                                }
                            }
                            PersistableBundle extra = new PersistableBundle();
                            // The SSID is written only alongside a non-null BSSID, so the bundle
                            // holds either both keys or neither.
                            if (wifiBSSID != null) {
                                extra.putString("wifi_bssid", wifiBSSID);
                                extra.putString("wifi_ssid", wifiSSID);
                            }
                            // First connect after start or after a disconnect: one 100 report, and
                            // the flag is set.
                            if(!mWifiConnected) {
                                CurrentState currentState = new CurrentState("connected_to_wifi",
                                        100,System.currentTimeMillis(), extra);
                                ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                                mWifiConnected = true;
                            } else {
                                // Already marked connected: a 0 report with no extras precedes the
                                // 100 report that carries the current extras. mWifiConnected stays
                                // true.
                                CurrentState currentState = new CurrentState("connected_to_wifi",
                                        0,System.currentTimeMillis());
                                ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                                CurrentState connectedState = new CurrentState("connected_to_wifi",
                                        100,System.currentTimeMillis(), extra);
                                ApiProviderManager.getInstance().onActivityStateUpdated(context, connectedState);
                            }
                        }
                        else {
                            // Every disconnected broadcast sends a 0 report, even if one was
                            // already sent. No extras are attached.
                            CurrentState currentState = new CurrentState("connected_to_wifi",
                                    0,System.currentTimeMillis());
                            ApiProviderManager.getInstance().onActivityStateUpdated(context, currentState);
                            mWifiConnected = false;
                        }
                    }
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
        // Registration happens only when not already registered, which keeps it paired with the
        // unregister in stop.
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
            mStartTag = false;
            getContext().unregisterReceiver(mReceiver);
        }
    }
}
