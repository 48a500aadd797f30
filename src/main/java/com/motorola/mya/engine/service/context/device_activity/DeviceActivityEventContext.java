/*
 * Device-activity context whose change check returns true for any confidence value, even one equal
 * to the previous value, so a change is never filtered out by confidence.
 */
package com.motorola.mya.engine.service.context.device_activity;

import android.content.Context;

import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;

import java.util.ArrayList;

public class DeviceActivityEventContext extends DeviceActivityContext {

    public DeviceActivityEventContext(Context context, String contextName, ArrayList<Predicate> master,
                                 CEContext.RegisterCallback callBack) {
        super(context, contextName, master, callBack);
    }

    @Override
    public boolean changeDetected(double newConfidence) {
        // The argument is ignored, so a value such as 0.0 or NaN also counts as a change.
        return true;
    }
}
