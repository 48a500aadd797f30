/*
 * Gives the motion-based callback base a storage key, a five-minute delay and start/stop hooks.
 * Both hooks pass the same argument 4 to the shared SLLocationCollector, so a stop undoes the
 * update its matching start began.
 */
package com.motorola.mya.semantic.datacollection.location.poi;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.motionbased.MotionBasedCallbackBase;
import com.motorola.mya.semantic.utils.Utils;

public class PoiMotionSensorCallback extends MotionBasedCallbackBase {
    /**
     * 5 * 60 * 1000 = 300,000 ms, the value getTimeDelayInMills hands to the base class.
     */
    private static final long POI_DELAY_MILLIS = 5 * 60 * 1000L; //5min

    public PoiMotionSensorCallback(Context context) {
        super(context, Utils.getTagName(PoiMotionSensorCallback.class));
    }

    @Override
    public String getKey() {
        return "poi_location_time";
    }

    @Override
    public long getTimeDelayInMills() {
        return POI_DELAY_MILLIS;
    }

    @Override
    public void collectLocation() {
        SLLocationCollector.getInstance(mContext).startLocationUpdate(4);
    }

    @Override
    public void stopLocationCollection() {
        SLLocationCollector.getInstance(mContext).stopLocationUpdate(4);
    }
}
