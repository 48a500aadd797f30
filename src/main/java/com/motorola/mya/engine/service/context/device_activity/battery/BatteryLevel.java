/*
 * Event context for battery level, read as "battery_level" from the "battery_change" predicate.
 * getBatteryLevel returns that value only while the transition type is ENTER. writeLearningData
 * lets the parent write its row, then stores the level as a context extra linked to that row's id.
 */
package com.motorola.mya.engine.service.context.device_activity.battery;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityEventContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.lib.engine.CEConstants;
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple;

import java.util.ArrayList;

public class BatteryLevel extends DeviceActivityEventContext {

    public BatteryLevel(Context context, String contextName, ArrayList<Predicate> master,
                        CEContext.RegisterCallback callBack) {
        super(context, contextName, master, callBack);
    }

    public int getBatteryLevel() {
        Predicate p = PredicateManager.getInstance().getPredicate("battery_change");
        // Stays -1 when the predicate or its data is missing, or when the transition is not ENTER.
        int value = -1;
        if (p != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
            BaseBundle data = p.getPredicateData();
            if (data != null) {
                // Bundle.getInt returns 0 when the key is absent, so a missing level reads as 0,
                // not -1.
                value = data.getInt("battery_level");
            }
        }
        CEUtils.logD(TAG, "Battery Level = " + value);
        return value;
    }

    @Override
    public Uri writeLearningData(int interval) {
        Uri row = super.writeLearningData(interval);
        if (row != null) {
            // The id is the last path segment of the parent's row URI, for example 42 in a URI
            // ending "/42", and the extra is linked to that id.
            long id = ContentUris.parseId(row);
            Predicate p = PredicateManager.getInstance().getPredicate("battery_change");
            if (p != null && getTransitionType() == CEConstants.TRANSITION_TYPE_ENTER) {
                BaseBundle data = p.getPredicateData();
                if (data != null) {
                    int value = data.getInt("battery_level");
                    ArrayList<ContextExtraTuple> extras = new ArrayList<>();
                    extras.add(new ContextExtraTuple(id, "battery_level", Integer.toString(value)));
                    CEUtils.addContextExtras(mContext, extras);
                }
            }
        }
        // Returns null even when the parent wrote a row and an extra was added.
        return null;
    }
}
