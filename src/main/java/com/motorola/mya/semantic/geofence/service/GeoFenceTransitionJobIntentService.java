/*
 * Processes geofence transition intents queued by the receiver. onHandleWork parses each intent
 * into a GeofencingEvent, and each triggering geofence's request id is parsed as an int and looked
 * up in GeoFenceManager to find its wrapper. Error events are only logged, transition codes other
 * than enter, exit or dwell are logged as invalid, and ids with no wrapper are skipped. An exit
 * from a current-place fence whose cluster is learned home or work first goes through a proximity
 * check against the most-sampled clusters of that type. All other cases call
 * processTriggeringGeofences directly.
 */
package com.motorola.mya.semantic.geofence.service;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.motorola.mya.R;
import com.motorola.mya.semantic.geofence.core.GeoFenceManager;
import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.geofence.core.GeofenceErrorMessages;
import com.motorola.mya.semantic.geofence.currentplace.CurrentplaceGeoFenceWrapper;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.core.DistanceCalculator;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.location.MotoLatLng;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class GeoFenceTransitionJobIntentService extends JobIntentService {
    private final String TAG = Utils.getTagName(getClass());
    private static final String CHANNEL_ID = "MAYA_CHANNEL";
    /**
     * JobIntentService schedules all work for this class under this one job id, so every
     * enqueueWork call must pass the same value.
     */
    private static final int JOB_ID = 1011;
    /**
     * Convenience method to enqueue work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GeoFenceTransitionJobIntentService.class, JOB_ID, work);
    }
    /**
     * Example: an exit from fences "3" and "7" gives the exited resource text followed by ",
     * geofenceId: 3, 7".
     */
    private String getGeofenceTransitionDetails(Context context, int geofenceTransitionType, List<Geofence> triggeringGeofences) {
        String geofenceTransitionString =  getTransitionString(context, geofenceTransitionType);

        // Get the Ids of each geofence that was triggered.
        ArrayList<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        String triggeringGeofencesIdsString = TextUtils.join(", ",  triggeringGeofencesIdsList);

        return geofenceTransitionString + ", geofenceId: " + triggeringGeofencesIdsString;
    }


    private String getTransitionString(Context context, int transitionType) {
        switch(transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
            // Dwell falls through to the same "entered" text as enter, so the log line does not
            // tell the two apart.
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return context.getResources().getString(R.string.ce_geofence_transition_entered);
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return context.getResources().getString(R.string.ce_geofence_transition_exited);
            default:
                return context.getResources().getString(R.string.ce_unknown_geofence_transition);
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            handleGeofenceIntent(this, intent);
        }
    }

    private void handleGeofenceIntent(Context context, Intent intent) {
        // Play services delivers the transition as extras "gms_error_code",
        // "com.google.android.location.intent.extra.transition", "...geofence_list" (parcelled
        // geofences) and "...triggering_location"; GeofencingEvent parses them.
        GeofencingEvent event = null;
        if (intent != null) {
            event = GeofencingEvent.fromIntent(intent);
        }
        // The intent carried no geofencing data
        if (event == null) {
            // Nothing is logged or processed when the intent holds no geofencing event.
            return;
        }
        if (event.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(context, event.getErrorCode());
            LogUtil.e(TAG,  "GMSGeoFenceTransitionJobIntentService: " + errorMessage);
        } else {
            int transition = event.getGeofenceTransition();
            // Dwell is accepted here along with enter and exit, and it is passed on to the wrapper
            // with its own transition value.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_EXIT || transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                List<Geofence> triggeringGeofences = event.getTriggeringGeofences();
                String geofenceDetails = getGeofenceTransitionDetails(context, transition, triggeringGeofences);
                // logging the list of geofences triggered
                LogUtil.i(TAG, geofenceDetails);
                for (Geofence geofence : triggeringGeofences) {
                    String geofenceRequest = geofence.getRequestId();
                    // Request ids must parse as int; Integer.parseInt throws NumberFormatException
                    // on any other string, and nothing in this method catches it.
                    GeoFenceWrapper geoFenceWrapper = GeoFenceManager.getInstance(context).getGeofenceWrapper(Integer.parseInt(geofenceRequest));
                    if (geoFenceWrapper != null) {
                        // Every fence in the same event gets the same triggering location.
                        Location triggerLocation = event.getTriggeringLocation();
                        if (geoFenceWrapper instanceof CurrentplaceGeoFenceWrapper) {
                            LocationClusterModel geofenceModel = ((CurrentplaceGeoFenceWrapper) geoFenceWrapper).geofenceModel;
                            // Only exits from learned home or work clusters take the proximity
                            // path. Enter, dwell, other location types and a null model all fall
                            // through to the direct call below.
                            if (transition == Geofence.GEOFENCE_TRANSITION_EXIT && geofenceModel != null &&
                                    (geofenceModel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_HOME || geofenceModel.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_WORK)) {
                                handleHomeOrWorkGeofenceExit(context, geoFenceWrapper, geofenceModel, triggerLocation);
                                // continue skips the direct call, so the wrapper is told about
                                // this exit only from handleHomeOrWorkGeofenceExit, and only if
                                // the proximity check fails.
                                continue;
                            }
                        }
                        geoFenceWrapper.processTriggeringGeofences(transition, triggerLocation);
                    }
                }

            } else {
                LogUtil.e(TAG, context.getResources().getString(R.string.ce_geofence_transition_invalid_type, new Object[]{transition}));
            }
        }
    }

    /**
     * On home/work geofence exit, checks whether the triggering location is still near one of the
     * most frequent clusters of the same type; only if it is near none of them is the exit triggered.
     */
    private void handleHomeOrWorkGeofenceExit(Context context, GeoFenceWrapper geoFenceWrapper, LocationClusterModel geofenceModel, Location triggerLocation) {
        int type = geofenceModel.getLocationType();
        LogUtil.d(TAG, "Geofence cluster model type is - " + type);

        List<LocationClusterModel> clustersByType =
                LocationClusterDAOImpl.getInstance(context).getClustersByLocationType(type);
        // With no stored clusters of this type, the method returns without notifying the wrapper,
        // so the exit is dropped.
        if (clustersByType.isEmpty()) {
            LogUtil.d(TAG, "Location cluster size is empty, return.");
            return;
        }

        int maxLimit = Utils.getHomeWorkLimit(context);
        // Sorts clusters by sample count, highest first, and keeps the first maxLimit. Example:
        // samples 50, 20 and 80 with a limit of 2 keep the clusters with 80 and 50.
        List<MotoLatLng> locations = clustersByType.stream().sorted(Comparator.comparing(LocationClusterModel::getClusterSamples).reversed())
                .limit(maxLimit).map(item -> new MotoLatLng(item.getLatitude(), item.getLongitude()))
                .collect(Collectors.toList());

        MotoLatLng triggerPoint = new MotoLatLng(triggerLocation.getLatitude(), triggerLocation.getLongitude());
        // Widened fence radius, in meters, used as the in-range threshold
        final float range = (float) (geoFenceWrapper.radius * 1.4705882352941175);
        // The distance is multiplied by 1000 to bring it to the same scale as range before
        // comparing. anyMatch stops at the first cluster within range, and one match is enough to
        // suppress the exit.
        boolean withInGeofence = locations.stream().anyMatch(item -> (DistanceCalculator.distance(item, triggerPoint) * 1000) <= range);
        if (withInGeofence) {
            LogUtil.d(TAG, "Location is within geofence.");
            return;
        }

        LogUtil.i(TAG, "Exit for all home/work geofence.");
        // 2 is the value of Geofence.GEOFENCE_TRANSITION_EXIT, so the wrapper receives the same
        // exit transition it would get on the direct path.
        geoFenceWrapper.processTriggeringGeofences(2, triggerLocation);
    }
}
