/*
 * Exposes the connected Wi-Fi network's BSSID and SSID, read from the "connected_to_wifi"
 * predicate, for a device-activity context. addExtras copies both values onto the outgoing intent
 * for any transition type and then adds the base extras. The two getters return the values only
 * while the transition type is 0 and return null otherwise. writeLearningData stores both values
 * as context extras on the row the base class wrote.
 */
package com.motorola.mya.engine.service.context.device_activity.wifi;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

public class WifiConnection extends DeviceActivityContext {
    public WifiConnection(Context context, String _contextId, ArrayList<Predicate> _predicates, CEContext.RegisterCallback _callback) {
        super(context, _contextId, _predicates, _callback);
    }

    @Override
    public void addExtras(Intent intent) {
        Predicate predicate = PredicateManager.getInstance().getPredicate("connected_to_wifi");
        if (predicate != null) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            if (predicateBundle != null) {
                // getString gives null for a missing key, and the null is still put on the intent.
                String wifiBssId = predicateBundle.getString("wifi_bssid");
                String wifiSsId = predicateBundle.getString("wifi_ssid");
                intent.putExtra("wifi_bssid", wifiBssId);
                intent.putExtra("wifi_ssid", wifiSsId);
            }
        }
        super.addExtras(intent);
    }

    public String getWiFiBssId() {
        String wifiBssId = null;
        Predicate predicate = PredicateManager.getInstance().getPredicate("connected_to_wifi");
        if (predicate != null) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            // This returns null when the predicate or bundle is missing, or when the transition
            // type is not 0.
            if (predicateBundle != null && 0 == getTransitionType()) {
                wifiBssId = predicateBundle.getString("wifi_bssid");
            }
        }
        CEUtils.logD(TAG, "WiFi bssid = " + wifiBssId);
        return wifiBssId;
    }

    public String getWiFiSsId() {
        String wifiSsId = null;
        Predicate predicate = PredicateManager.getInstance().getPredicate("connected_to_wifi");
        if (predicate != null) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            // Same rule as getWiFiBssId: null unless the predicate and bundle exist and the
            // transition type is 0.
            if (predicateBundle != null && 0 == getTransitionType()) {
                wifiSsId = predicateBundle.getString("wifi_ssid");
            }
        }
        CEUtils.logD(TAG, "WiFi ssid = " + wifiSsId);
        return wifiSsId;
    }

    @Override
    public Uri writeLearningData(int reasonCode) {
        Uri uri = super.writeLearningData(reasonCode);
        if (uri != null) {
            long contextId = ContentUris.parseId(uri);
            Predicate predicate = PredicateManager.getInstance().getPredicate("connected_to_wifi");
            // Extras are written only for transition type 0 and only when the predicate exists.
            if (!(predicate == null || 0 != getTransitionType())) {
                BaseBundle predicateBundle = predicate.getPredicateData();
                if (predicateBundle != null) {
                    String wifiBssId = predicateBundle.getString("wifi_bssid");
                    String wifiSsId = predicateBundle.getString("wifi_ssid");
                    ArrayList<ContextExtraTuple> contextExtraTupleList = new ArrayList<>();
                    // Both tuples share the row id, and either value may be null if the bundle
                    // lacks the key.
                    contextExtraTupleList.add(new ContextExtraTuple(contextId, "wifi_bssid", wifiBssId));
                    contextExtraTupleList.add(new ContextExtraTuple(contextId, "wifi_ssid", wifiSsId));
                    CEUtils.addContextExtras(this.mContext, contextExtraTupleList);
                }
            }
        }
        return null;
    }
}
