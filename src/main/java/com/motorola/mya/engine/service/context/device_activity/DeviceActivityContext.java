/*
 * Base class for device-activity contexts. It passes its constructor arguments to the parent
 * unchanged and turns timeline writes into a debug log. It reports context class 2 and tags
 * outgoing intents with the device-activity class.
 */
package com.motorola.mya.engine.service.context.device_activity;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;

public class DeviceActivityContext extends CEContext {

    public DeviceActivityContext(Context context, String contextName, ArrayList<Predicate> master,
                                 CEContext.RegisterCallback callBack) {
        super(context, contextName, master, callBack);
    }

    @Override
    public void addActivityTimeLine(String contextData, int transitionType) {
        // The data and transition type are only logged and never stored, so subclasses that do not
        // override this write no timeline entries.
        CEUtils.logD(TAG, "DeviceActivityContext not writing to activity timeline(" + contextData + ")");
    }

    @Override
    public int getContextClass() {
        return 2;
    }

    @Override
    public void addExtras(Intent intent) {
        // Subclasses that add their own extras call this last, as BluetoothContext does.
        intent.putExtra("context_class", CEConstants.CLASS_DEVICE_ACTIVITY);
    }
}
