/*
 * Subscribes the ODP controller to the location attribute on start and unsubscribes on stop. A
 * processor made by one start is reused by later starts until stop drops it. start does not read
 * OdpController.sIsEnabled itself, so it depends on the isAvailable check being made before it is
 * called.
 */
package com.motorola.mya.semantic.datacollection.location;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.odp.EventProcessor;
import com.motorola.mya.semantic.odp.UserLocationEventProcessor;
import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;

/**
 * ODP user attribute collector for LOCATION, like the age and fitness collectors: start subscribes
 * the ODP controller with one processor, stop unsubscribes and drops it.
 */
public class UserLocationCollector extends Collector {
    private EventProcessor mUserLocationEventProcessor;

    public UserLocationCollector(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return OdpController.sIsEnabled;
    }

    @Override
    public void start() {
        super.start();
        if (mUserLocationEventProcessor == null) {
            mUserLocationEventProcessor = new UserLocationEventProcessor();
        }
        OdpController.getInstance(mContext).subscribe(
                new OdpRequest(OdpAttributeType.LOCATION, mUserLocationEventProcessor));
    }

    @Override
    public void stop() {
        super.stop();
        // Unsubscribing goes by attribute type, so it does not need the processor that start
        // created.
        OdpController.getInstance(mContext).unSubscribe(OdpAttributeType.LOCATION);
        mUserLocationEventProcessor = null;
    }
}
