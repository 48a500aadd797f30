/*
 * Subscribes an age event processor to the shared ODP controller while the collector runs, so age
 * attribute events reach that processor, and unsubscribes the age attribute on stop. Availability
 * follows the controller's static enabled flag, not any state of this collector.
 */
package com.motorola.mya.semantic.datacollection.age;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.odp.AgeEventProcessor;
import com.motorola.mya.semantic.odp.EventProcessor;
import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;
import com.motorola.mya.semantic.utils.Utils;

public class UserAgeCollector extends Collector {

    private final String TAG = Utils.getTagName(getClass());
    private EventProcessor mUserAgeEventProcessor;

    public UserAgeCollector(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return OdpController.sIsEnabled;
    }

    @Override
    public void start() {
        super.start();
        // The processor is created lazily and reused across repeated starts; stop drops it so the
        // next start builds a fresh one.
        if (mUserAgeEventProcessor == null) {
            mUserAgeEventProcessor = new AgeEventProcessor();
        }
        OdpRequest request = new OdpRequest(OdpAttributeType.AGE,
            mUserAgeEventProcessor);
        OdpController.getInstance(mContext).subscribe(request);
    }

    @Override
    public void stop() {
        super.stop();
        OdpController.getInstance(mContext).unSubscribe(OdpAttributeType.AGE);
        mUserAgeEventProcessor = null;
    }
}
