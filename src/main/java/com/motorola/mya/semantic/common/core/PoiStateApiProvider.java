/*
 * Reports whether the device is currently at a stored location cluster, for the activity types
 * at_home, at_work and at_poi. The public getLatestActivityState(context, locationId) starts an
 * asynchronous current-location request and then blocks the caller on a lock. The completion
 * listener runs on mThreadExecutor and calls getLatestActivityStateByLocationId. That method loads
 * the cluster, measures distance with ComplexDistance and compares it with the cluster radius. The
 * listener stores the location in the shared field locationModel, copies any result into the state
 * the caller is waiting on, and then wakes the caller.
 */
package com.motorola.mya.semantic.common.core;

import android.content.Context;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.motorola.mya.semantic.datacollection.location.core.SLLocationCollector;
import com.motorola.mya.semantic.datacollection.location.provider.models.LocationModel;
import com.motorola.mya.semantic.geofence.service.GeofenceJobService;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProvider;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiSubServiceAction;
import com.motorola.mya.semantic.simplecontext.apiforservice.PoiApiProvider;
import com.motorola.mya.semantic.utils.CoordinateTransformUtil;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PoiStateApiProvider implements PoiApiProvider {
    protected static String TAG = Utils.getTagName(PoiStateApiProvider.class);
    private final String mActivityType;
    private final Context mContext;
    /**
     * Runs the location completion listener; the caller's own thread is blocked in lock.wait
     * meanwhile.
     */
    Executor mThreadExecutor;
    /**
     * Written by every completion callback, so it holds the most recent location fetched by any
     * request on this instance.
     */
    LocationModel locationModel;

    public PoiStateApiProvider(Context context, String activityType, Executor executor) {
        this.mContext = context;
        this.mActivityType = activityType;
        if (executor != null) {
            this.mThreadExecutor = executor;
        } else {
            // With no executor supplied, a cached thread pool creates threads for the callbacks as
            // needed.
            this.mThreadExecutor = Executors.newCachedThreadPool();
        }
    }

    // Distance in meters between two points, converting wgs84 to bd09ll when the coordinate types differ; -1 if it cannot be computed
    private static double ComplexDistance(MotoLatLng location1, String coortype1, MotoLatLng location2, String coortype2) {
        double result = -1.0;
        if (location1 != null && location2 != null) {
            // A missing coordinate type on either side is treated as wgs84, so two untyped points
            // are compared directly.
            if (TextUtils.isEmpty(coortype1)) {
                coortype1 = "wgs84";
            }
            if (TextUtils.isEmpty(coortype2)) {
                coortype2 = "wgs84";
            }
            double distance;
            if (coortype1.equalsIgnoreCase(coortype2)) {
                distance = DistanceCalculator.distance(location1, location2);
            } else if (coortype1.equalsIgnoreCase("bd09ll") && coortype2.equalsIgnoreCase("wgs84")) {
                // Only the wgs84 point is converted to bd09ll, so both points share bd09ll before
                // measuring; no conversion runs the other way.
                double[] converted = CoordinateTransformUtil.converterWGS84ToBD09LL(location2.getLatitude(), location2.getLongitude());
                distance = DistanceCalculator.distance(location1, new MotoLatLng(converted[0], converted[1]));
            } else if (coortype1.equalsIgnoreCase("wgs84") && coortype2.equalsIgnoreCase("bd09ll")) {
                double[] converted = CoordinateTransformUtil.converterWGS84ToBD09LL(location1.getLatitude(), location1.getLongitude());
                distance = DistanceCalculator.distance(new MotoLatLng(converted[0], converted[1]), location2);
            } else {
                return result;
            }
            // DistanceCalculator's value is scaled by 1000 into the meters this method returns,
            // e.g. 0.35 becomes 350.0.
            result = distance * 1000.0;
        }
        return result;
    }

    @Override
    public CurrentState getLatestActivityState(Context context, int locationId) {
        // Only these three types are served; any other type falls through to the exception below.
        if (this.mActivityType.equalsIgnoreCase("at_home") || this.mActivityType.equalsIgnoreCase("at_work") || this.mActivityType.equalsIgnoreCase("at_poi")) {
            Object lock = new Object();
            // A one-element array lets the anonymous listener set the flag, because captured
            // locals must be effectively final.
            final boolean[] done = new boolean[1];
            PersistableBundle extraBundle = new PersistableBundle();
            extraBundle.putInt("location_id", locationId);
            // Default answer with confidence 50. It is returned unchanged when the location task
            // fails, the cluster is missing, or the wait times out first.
            CurrentState currentState = new CurrentState(this.mActivityType, 50, System.currentTimeMillis(), extraBundle);
            SLLocationCollector.getInstance(context).getAsynchronousCurrentLocationModel().addOnCompleteListener(this.mThreadExecutor, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    try {
                        // A failed task is treated the same as having no location, so no distance
                        // check runs.
                        PoiStateApiProvider.this.locationModel = task.isSuccessful() ? (LocationModel) task.getResult() : null;
                        if (PoiStateApiProvider.this.locationModel != null) {
                            CurrentState state = getLatestActivityStateByLocationId(PoiStateApiProvider.this.mActivityType,
                                    PoiStateApiProvider.this.locationModel.getLatLng(),
                                    PoiStateApiProvider.this.locationModel.getCoortype(), locationId,
                                    PoiStateApiProvider.this.locationModel.getAccuracy());
                            if (state != null) {
                                // The result is copied into the object the waiting caller will
                                // return, rather than replacing that object.
                                currentState.setCurrentState(state);
                            }
                        }
                    } finally {
                        // Signalling in finally releases the waiting caller even if the distance
                        // computation throws.
                        synchronized (lock) {
                            done[0] = true;
                            lock.notify();
                        }
                    }
                }
            });
            // Wait up to 60 seconds for the location callback
            synchronized (lock) {
                try {
                    // Checking the flag first covers a callback that finished before the wait
                    // began; otherwise its notify is lost and the caller waits the full 60
                    // seconds.
                    if (!done[0]) {
                        lock.wait(60000);
                    }
                } catch (InterruptedException e) {
                    // Interruption ends the wait early, and the state as it stands at that moment
                    // is returned.
                    e.printStackTrace();
                }
            }
            return currentState;
        }
        throw new RuntimeException("not supported activityType: " + this.mActivityType);
    }

    @Override
    public CurrentState getLatestActivityState(Context context) {
        // Only the overload that takes a location id is supported.
        throw new RuntimeException("not support getLatestActivityState in PoiApiProvider.");
    }

    @Override
    public ApiProvider.ApiValidity checkApiValidity(Context context) {
        return ApiProvider.ApiValidity.NORMAL;
    }

    @Override
    public ApiProvider.ApiValidity checkApiValidity(Context context, int locationId) {
        // Validity depends only on whether a cluster with this id is stored.
        LocationClusterModel targetLocation = LocationClusterDAOImpl.getInstance(context).getLocationCluster(locationId);
        LogUtil.d(TAG, "checkApiValidity: targetLocation is " + targetLocation);
        return targetLocation != null ? ApiProvider.ApiValidity.NORMAL : ApiProvider.ApiValidity.ABNORMAL;
    }

    @Override
    public ApiSubServiceAction getApiSubServiceAction() {
        return null;
    }

    @Override
    public void onLocationIdChanged(Context context, Set<Integer> set) {
        // The changed location ids are passed on to reschedule geofence updates.
        GeofenceJobService.scheduleUpdateGeofence(context, set);
    }

    private CurrentState getLatestActivityStateByLocationId(String activateType, MotoLatLng currentLocation, String currentCoortype, int locationId, float currentAccuracy) {
        LogUtil.d(TAG, "getLatestActivityStateByLocationId enter");
        PersistableBundle extraBundle = new PersistableBundle();
        extraBundle.putInt("location_id", locationId);
        // A null type or missing cluster returns null, which leaves the caller's default state in
        // place.
        if (activateType == null) {
            return null;
        }
        LocationClusterModel targetLocation = LocationClusterDAOImpl.getInstance(this.mContext).getLocationCluster(locationId);
        if (targetLocation == null) {
            return null;
        }
        double distance = ComplexDistance(new MotoLatLng(targetLocation.getLatitude(), targetLocation.getLongitude()), targetLocation.getCoortype(), currentLocation, currentCoortype);
        // A distance of -1 (uncomparable types) fails the >= 0 test and gives confidence 0.
        // Example with radius 150 m: 120 m at accuracy 30 gives 100; 120 m at accuracy 250 gives
        // 50; 200 m gives 0.
        if (distance >= 0 && distance < targetLocation.getClusterRadius()) {
            return currentAccuracy <= 200.0f ? new CurrentState(activateType, 100, System.currentTimeMillis(), extraBundle) : new CurrentState(activateType, 50, System.currentTimeMillis(), extraBundle);
        }
        return new CurrentState(activateType, 0, System.currentTimeMillis(), extraBundle);
    }
}
