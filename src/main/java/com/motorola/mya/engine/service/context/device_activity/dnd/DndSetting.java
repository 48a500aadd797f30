/*
 * Exposes the do-not-disturb value that the "dnd_setting" predicate carries for a device-activity
 * context. addExtras copies a positive "dnd_on" value onto the outgoing intent and then adds the
 * base class extras. getDndOn reads the same value but only while the transition type is 0, and
 * returns 0 otherwise.
 */
package com.motorola.mya.engine.service.context.device_activity.dnd;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.context.device_activity.DeviceActivityContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;

import java.util.ArrayList;

public class DndSetting extends DeviceActivityContext {
    public DndSetting(Context context, String _contextId, ArrayList<Predicate> _predicates, CEContext.RegisterCallback _callback) {
        super(context, _contextId, _predicates, _callback);
    }

    @Override
    public void addExtras(Intent intent) {
        Predicate predicate = PredicateManager.getInstance().getPredicate("dnd_setting");
        if (predicate != null) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            if (predicateBundle != null) {
                // BaseBundle.getInt returns 0 for a missing key, so a missing value and a value of
                // 0 both skip the extra below.
                int DndOn = predicateBundle.getInt("dnd_on");
                CEUtils.logD(TAG, "Dnd On value  = " + DndOn);
                if (DndOn > 0) {
                    intent.putExtra("dnd_on", DndOn);
                }
            }
        }
        // Runs even when the predicate or its bundle is missing, so the base extras are added in
        // every case.
        super.addExtras(intent);
    }

    public int getDndOn() {
        int dndOn = 0;
        Predicate predicate = PredicateManager.getInstance().getPredicate("dnd_setting");
        if (predicate != null) {
            BaseBundle predicateBundle = predicate.getPredicateData();
            // Unlike addExtras, this reads the value only for transition type 0.
            if (predicateBundle != null && 0 == getTransitionType()) {
                dndOn = predicateBundle.getInt("dnd_on");
            }
        }
        CEUtils.logD(TAG, "DND ON  = " + dndOn);
        return dndOn;
    }
}
