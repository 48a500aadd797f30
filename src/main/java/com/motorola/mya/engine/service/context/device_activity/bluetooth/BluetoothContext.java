/*
 * Context for Bluetooth connections, built on the device name, address, class and profile held by
 * the "connected_to_bluetooth" predicate. addExtras copies all four values into the intent
 * whatever the transition type, then adds the class extra through the parent. The getters return
 * predicate values only while the transition type is ENTER. writeLearningData stores each value
 * that differs from its default as an extra linked to the row the parent wrote. Internal
 * broadcasting is enabled in the constructor.
 */
package com.motorola.mya.engine.service.context.device_activity.bluetooth;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

public class BluetoothContext extends DeviceActivityContext {

    public BluetoothContext(Context context, String contextName, ArrayList<Predicate> master,
                            CEContext.RegisterCallback callBack) {
        super(context, contextName, master, callBack);
        broadcastContextInternal(true);
    }

    @Override
    public void addExtras(Intent intent) {
        // Unlike the getters, this does not check the transition, so intents sent on exit still
        // carry the predicate's last device data.
        Predicate p = PredicateManager.getInstance().getPredicate("connected_to_bluetooth");
        if (p != null) {
            BaseBundle data = p.getPredicateData();
            if (data != null) {
                int deviceClass = data.getInt("bluetooth_device_class");
                String deviceName = data.getString("bluetooth_device_name");
                String deviceAddress = data.getString("bluetooth_device_address");
                int profile = data.getInt("bluetooth_device_profile");
                // The intent keys differ from the bundle keys, so receivers must read
                // "bt_device_class", "bluetooth_name", "bluetooth_address" and
                // "bluetooth_profile".
                intent.putExtra("bt_device_class", deviceClass);
                intent.putExtra("bluetooth_name", deviceName);
                intent.putExtra("bluetooth_address", deviceAddress);
                intent.putExtra("bluetooth_profile", profile);
            }
        }
        // Called last so the class extra is added after the device fields.
        super.addExtras(intent);
    }

    public String getBtDeviceAddress() {
        Predicate p = PredicateManager.getInstance().getPredicate("connected_to_bluetooth");
        if (p != null) {
            BaseBundle data = p.getPredicateData();
            if (data != null) {
                if (getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                    return data.getString("bluetooth_device_address");
                }
            }
        }
        // Returns null when the predicate or its data is missing, or when the transition is not
        // ENTER.
        return null;
    }

    public int getBtDeviceClass() {
        Predicate p = PredicateManager.getInstance().getPredicate("connected_to_bluetooth");
        // Stays -1 unless an ENTER transition has data, and reads as 0 if the class key is absent.
        int deviceClass = -1;
        if (p != null) {
            BaseBundle data = p.getPredicateData();
            if (data != null) {
                if (getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                    deviceClass = data.getInt("bluetooth_device_class");
                }
            }
        }
        CEUtils.logD(TAG, "BT Device Class = " + deviceClass);
        return deviceClass;
    }

    public String getBtDeviceName() {
        Predicate p = PredicateManager.getInstance().getPredicate("connected_to_bluetooth");
        String name = null;
        if (p != null) {
            BaseBundle data = p.getPredicateData();
            if (data != null) {
                if (getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                    name = data.getString("bluetooth_device_name");
                }
            }
        }
        CEUtils.logD(TAG, "BT Device Name = " + name);
        return name;
    }

    public int getBtProfile() {
        Predicate p = PredicateManager.getInstance().getPredicate("connected_to_bluetooth");
        int profile = -1;
        if (p != null) {
            BaseBundle data = p.getPredicateData();
            if (data != null) {
                if (getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                    profile = data.getInt("bluetooth_device_profile");
                } else {
                    // Returns 0 on a non-ENTER transition when data exists, but -1 when the
                    // predicate or its data is missing, so callers can tell the two cases apart.
                    profile = 0;
                }
            }
        }
        CEUtils.logD(TAG, "BT Profile = " + profile);
        return profile;
    }

    @Override
    public Uri writeLearningData(int interval) {
        Uri row = super.writeLearningData(interval);
        if (row != null) {
            long id = ContentUris.parseId(row);
            Predicate p = PredicateManager.getInstance().getPredicate("connected_to_bluetooth");
            if (p != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                BaseBundle data = p.getPredicateData();
                if (data != null) {
                    // Defaults of -1 and "" mark absent values. A stored 0 is kept, because only
                    // -1 is filtered out.
                    int deviceClass = data.getInt("bluetooth_device_class", -1);
                    String deviceName = data.getString("bluetooth_device_name", "");
                    String deviceAddress = data.getString("bluetooth_device_address", "");
                    int deviceProfile = data.getInt("bluetooth_device_profile", -1);
                    ArrayList<ContextExtraTuple> extras = new ArrayList<>();
                    if (deviceClass != -1) {
                        extras.add(new ContextExtraTuple(id, "bluetooth_device_class", Integer.toString(deviceClass)));
                    }
                    // TextUtils.isEmpty rejects both null and "", so for example an unnamed device
                    // gets class, address and profile extras but no name extra.
                    if (!TextUtils.isEmpty(deviceName)) {
                        extras.add(new ContextExtraTuple(id, "bluetooth_device_name", deviceName));
                    }
                    if (!TextUtils.isEmpty(deviceAddress)) {
                        extras.add(new ContextExtraTuple(id, "bluetooth_device_address", deviceAddress));
                    }

                    if (deviceProfile != -1) {
                        extras.add(new ContextExtraTuple(id, "bluetooth_device_profile", Integer.toString(deviceProfile)));
                    }
                    // The list can be empty when every value was at its default.
                    CEUtils.addContextExtras(mContext, extras);
                }
            }
        }
        // Returns null even when the parent wrote a row.
        return null;
    }
}
