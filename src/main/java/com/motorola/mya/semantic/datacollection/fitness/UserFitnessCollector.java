/*
 * Ties the collector lifecycle to OdpController's fitness subscription: start subscribes a
 * FitnessEventProcessor for the FITNESS attribute and stop unsubscribes that attribute and drops
 * the processor. Availability simply mirrors OdpController.sIsEnabled.
 */
package com.motorola.mya.semantic.datacollection.fitness;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.odp.EventProcessor;
import com.motorola.mya.semantic.odp.FitnessEventProcessor;
import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;
import com.motorola.mya.semantic.utils.Utils;

public class UserFitnessCollector extends Collector {
    private final String TAG = Utils.getTagName(getClass());

    private EventProcessor mUserFitnessEventProcessor;

    public UserFitnessCollector(Context context) {
        super(context);
    }

    public boolean isAvailable() {
        return OdpController.sIsEnabled;
    }

    public void start() {
        super.start();
        // A processor left over from an earlier start without stop is reused, but a new OdpRequest
        // is still sent on every start.
        if (this.mUserFitnessEventProcessor == null) {
            this.mUserFitnessEventProcessor = new FitnessEventProcessor();
        }
        OdpController.getInstance(this.mContext).subscribe(new OdpRequest(OdpAttributeType.FITNESS, this.mUserFitnessEventProcessor));
    }

    public void stop() {
        super.stop();
        OdpController.getInstance(this.mContext).unSubscribe(OdpAttributeType.FITNESS);
        // Clearing the reference makes the next start build a fresh processor.
        this.mUserFitnessEventProcessor = null;
    }
}
