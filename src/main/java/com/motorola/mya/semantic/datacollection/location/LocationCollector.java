/*
 * Routes each typed start or stop by its number. The ODP location type goes to the ODP controller
 * and the motion based request goes to the MotionDetector; any other type is passed to
 * SLLocationCollector unchanged. Only the ODP path is gated on OdpController.sIsEnabled, and only
 * the other starts need location permission. The untyped start and stop inherited from Collector
 * are not overridden and only log.
 */
package com.motorola.mya.semantic.datacollection.location;

import android.content.Context;

import com.motorola.mya.semantic.datacollection.Collector;
import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.motionbased.MotionDetector;
import com.motorola.mya.semantic.datacollection.location.motionbased.model.MotionSubscriber;
import com.motorola.mya.semantic.datacollection.location.poi.PoiMotionSensorCallback;
import com.motorola.mya.semantic.odp.EventProcessor;
import com.motorola.mya.semantic.odp.LocationTypeEventProcessor;
import com.motorola.mya.semantic.odp.OdpAttributeType;
import com.motorola.mya.semantic.odp.OdpController;
import com.motorola.mya.semantic.odp.OdpRequest;
import com.motorola.mya.semantic.utils.Constants;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

/**
 * One-shot location collection for DataCenter. A collect type (1 transition POI, 2 frequency POI,
 * 100 periodic) asks SLLocationCollector for a fix, which is stored under that type; type 123
 * (motion based) subscribes the POI callback to the MotionDetector, which collects type 4 once the
 * device is stationary (LocationApi's unsubscribeMotionLearning ends it); type 131 is the ODP
 * location type, a subscription to the ODP controller.
 */
public class LocationCollector extends Collector {
    private static final String TAG = "SemanticLocationsLocationCollector";
    public static final int TYPE_ODP_LOCATION_TYPE = 131;
    private EventProcessor mLocationTypeEventProcessor;

    public LocationCollector(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return Utils.isLocationPermissionGranted(mContext);
    }

    @Override
    public void start(int type) {
        LogUtil.d(TAG, "start type " + type);
        // The ODP type is handled before the permission check, so it subscribes even without
        // location permission.
        if (type == TYPE_ODP_LOCATION_TYPE) {
            if (!OdpController.sIsEnabled) {
                return;
            }
            // The processor is kept across repeated starts and reused; stop clears it.
            if (mLocationTypeEventProcessor == null) {
                mLocationTypeEventProcessor = new LocationTypeEventProcessor();
            }
            OdpController.getInstance(mContext).subscribe(
                    new OdpRequest(OdpAttributeType.LOCATION_TYPE, mLocationTypeEventProcessor));
            return;
        }
        if (!isAvailable()) {
            LogUtil.e(TAG, "no location permission, type " + type);
            return;
        }
        // Motion based requests return here, so SLLocationCollector never receives that type from
        // start.
        if (type == Constants.MOTION_BASED_LOCATION_REQUEST) {
            MotionDetector.getInstance(mContext).subscribe(mContext, MotionSubscriber.POI,
                    new PoiMotionSensorCallback(mContext));
            return;
        }
        // The type is passed through unchanged, for example 100 for periodic collection.
        SLLocationCollector.getInstance(mContext).startLocationUpdate(type);
    }

    @Override
    public void stop(int type) {
        LogUtil.d(TAG, "stop type " + type);
        // The processor is dropped even when ODP is disabled and no unsubscribe is sent.
        if (type == TYPE_ODP_LOCATION_TYPE) {
            if (OdpController.sIsEnabled) {
                OdpController.getInstance(mContext).unSubscribe(OdpAttributeType.LOCATION_TYPE);
            }
            mLocationTypeEventProcessor = null;
            return;
        }
        // Every other type, the motion based one included, is handed to SLLocationCollector to
        // stop; this method makes no MotionDetector call.
        SLLocationCollector.getInstance(mContext).stopLocationUpdate(type);
    }
}
