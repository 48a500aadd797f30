/*
 * Subscribes the ODP controller to the user interests attribute on start and unsubscribes on stop.
 * Repeated starts reuse the same processor; after a stop, the next start makes a new one. start
 * does not check OdpController.sIsEnabled itself, so it relies on the isAvailable check being made
 * before it is called.
 */
package com.motorola.mya.semantic.datacollection.interest;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.odp.EventProcessor;
import com.motorola.mya.semantic.odp.InterestEventProcessor;
import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;

/**
 * ODP user attribute collector for USER_INTERESTS, like the age and fitness collectors: start subscribes
 * the ODP controller with one processor, stop unsubscribes and drops it.
 */
public class UserInterestCollector extends Collector {
    private EventProcessor mUserInterestEventProcessor;

    public UserInterestCollector(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return OdpController.sIsEnabled;
    }

    @Override
    public void start() {
        super.start();
        if (mUserInterestEventProcessor == null) {
            mUserInterestEventProcessor = new InterestEventProcessor();
        }
        OdpController.getInstance(mContext).subscribe(
                new OdpRequest(OdpAttributeType.USER_INTERESTS, mUserInterestEventProcessor));
    }

    @Override
    public void stop() {
        super.stop();
        // The unsubscribe is by attribute type, not by processor, so it runs even if start never
        // did.
        OdpController.getInstance(mContext).unSubscribe(OdpAttributeType.USER_INTERESTS);
        mUserInterestEventProcessor = null;
    }
}
