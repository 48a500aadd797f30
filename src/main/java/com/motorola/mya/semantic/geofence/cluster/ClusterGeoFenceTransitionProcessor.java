/*
 * Handles cluster geofence transitions. On an enter, if POI learning is needed and the cluster has
 * no types yet, it starts a current-place lookup whose callback labels the cluster. The callback
 * stores the returned type, name and place id on the cluster and removes the cluster's geofence.
 * For a mapped type other than "general", it also notifies the location API; if that activity type
 * is requested, it adds a typed geofence and publishes a state with value 100. mCurrentPlace is
 * set when a lookup starts and cleared on every callback path, so each processor runs at most one
 * lookup at a time.
 */
package com.motorola.mya.semantic.geofence.cluster;

import android.content.Context;
import android.location.Location;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.mya.lib.engine.context.PlacesObject;
import com.motorola.mya.semantic.api.SemanticApi;
import com.motorola.mya.semantic.geofence.core.GeoFenceTransitionProcessor;
import com.motorola.mya.semantic.geofence.core.GeoFenceUtills;
import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.core.CurrentPlace;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.List;

public class ClusterGeoFenceTransitionProcessor extends GeoFenceTransitionProcessor {

    /**
     * Non-null while a lookup is pending, which blocks new lookups until a callback clears it.
     */
    private CurrentPlace mCurrentPlace = null;
    /**
     * Likelihood passed with each cluster update from a lookup. It is static, so all processors
     * share the same value.
     */
    private static int LIKELIHOOD_VALUE = 1;

    public ClusterGeoFenceTransitionProcessor(Context context) {
        super(context);
    }

    @Override
    public void processTriggeredGeoFences(GeoFenceWrapper geoFenceWrapper, int transitionType, Location triggerLocation) {
        // The parent handles every transition first. Only an enter does further work here, so exit
        // and other transitions end after the parent call.
        super.processTriggeredGeoFences(geoFenceWrapper, transitionType, triggerLocation);
        // bit 1: enter transition
        if ((transitionType & 1) == 1) {
            LogUtil.d(TAG, "Cluster ENTER.............");
            // The cast assumes this processor only ever receives cluster wrappers.
            ClusterGeoFenceWrapper wrappper = (ClusterGeoFenceWrapper) geoFenceWrapper;

            LocationClusterModel clusterModel = wrappper.geofenceModel;
            LogUtil.d(TAG, "Cluster Model" + clusterModel);
            if (Utils.needLearnPOI(mContext)) {
                // Only clusters whose types are null or empty are looked up. Clusters that already
                // have types are left unchanged.
                if (clusterModel.getClusterTypes() == null || clusterModel.getClusterTypes().isEmpty()) {
                    if (mCurrentPlace == null) {
                        mCurrentPlace = new CurrentPlace(mContext);
                        // The search uses the cluster's own radius around the triggering location.
                        // The callback keeps the cluster model as it stood at trigger time.
                        mCurrentPlace.identifyLocation(mContext, clusterModel.getClusterRadius(), triggerLocation, new CurrentPlaceCallback(wrappper.geofenceModel));
                        // The pattern entry is recorded only when a lookup actually starts.
                        GeoFencePatternDAOImpl.getInstance(mContext).updateGeofencePattern(geoFenceWrapper.geofenceId, "get the current place's type");
                    } else {
                        // An enter that arrives while a lookup is pending is dropped with a log
                        // and is not queued.
                        Log.e(TAG, "Unable to label the current place since other labelling is in progress");
                    }
                }
            }
        }
    }

    public class CurrentPlaceCallback implements CurrentPlace.Callback {

        /**
         * The cluster as captured at trigger time. Only its id is used to find the stored record
         * to update.
         */
        LocationClusterModel cluster;

        public CurrentPlaceCallback(LocationClusterModel cluster) {
            this.cluster = cluster;
        }

        @Override
        public void onNearbySearchResult(String typesString, String placeName, String placeId) {
            LogUtil.d(TAG, "onNearbySearchResult enter " + cluster.getClusterTranstionTimes());
            // Null or empty types fall back to "general".
            if (TextUtils.isEmpty(typesString)) {
                typesString = "general";
            }
            // activityType comes from the incoming string. When the string has no mapping,
            // typesString is reset to "general" but activityType stays null. For example, an
            // unmapped "foo" becomes "general" with a null activityType, so the later non-general
            // branch is skipped.
            String activityType = LocationType.getLocationTypeToActivityTypeMap().get(typesString);
            if (activityType == null) {
                Log.d(TAG, "Mapping not available: " + typesString);
                typesString = "general";
            }
            LogUtil.d(TAG, "onNearbySearchResult typesString: " + typesString);
            LocationClusterModel clusterModel = LocationClusterDAOImpl.getInstance(mContext).updateLocationClusterForCurrentPlace(cluster.getClusterId(),
                    typesString, placeName, placeId, getLikelihoodValue());
            // The cluster's geofence is removed before the null check, whether or not the update
            // returned a model.
            ClusterGeoFenceManager.getInstance(mContext).removeGeofence(cluster.getClusterId());
            // A null update result ends the labelling after the guard is released, with no
            // notifications sent.
            if (clusterModel == null) {
                clearCurrentPlace(ClusterGeoFenceTransitionProcessor.this);
                return;
            }
            // "general" results are saved on the cluster but produce no API call, no typed
            // geofence and no state.
            if (!typesString.equals("general")) {
                SemanticApi.getLocationApi(mContext).onLocationClusterInfoUpdated(clusterModel.getClusterId(), typesString);
                // notifyActivityStateUpdated repeats this requested-type check before it
                // publishes.
                if (ApiProviderManager.getInstance().isActivityTypeInRequest(activityType)) {
                    GeoFenceUtills.checkAndAddGeofence(mContext, typesString, clusterModel);
                    notifyStateUpdated(ClusterGeoFenceTransitionProcessor.this, clusterModel, activityType, typesString);
                }
            }
            LogUtil.d(TAG, "Releasing the cluster labeling after cluster labeling successful");
            clearCurrentPlace(ClusterGeoFenceTransitionProcessor.this);
        }

        @Override
        public void onNearbySearchResultAll(List<PlacesObject> placesList) {
            // Treated as the end of the lookup. The place list is ignored and the cluster is not
            // updated.
            clearCurrentPlace(ClusterGeoFenceTransitionProcessor.this);
            LogUtil.d(TAG, "Releasing the CurrentPlace object on unexpected call of onNearbySearchResultAll()");
        }

        @Override
        public void onNearbySearchResultFail(String errorData) {
            // A failure leaves the cluster untyped, and its geofence is not removed on this path.
            clearCurrentPlace(ClusterGeoFenceTransitionProcessor.this);
            LogUtil.d(TAG, "Releasing the cluster labeling after cluster labeling fail");
        }
    }

    /**
     * Releases the single-lookup guard so that a later enter can start a new lookup.
     */
    public static void clearCurrentPlace(ClusterGeoFenceTransitionProcessor cluster) {
        cluster.mCurrentPlace = null;
    }

    public static void notifyStateUpdated(ClusterGeoFenceTransitionProcessor transitionProcessor, LocationClusterModel clusterModel, String activityType, String typesString) {
        transitionProcessor.notifyActivityStateUpdated(clusterModel, activityType, typesString);
    }

    public static int getLikelihoodValue() {
        return LIKELIHOOD_VALUE;
    }

    private void notifyActivityStateUpdated(LocationClusterModel clusterModel, String activityType, String activityString) {
        LogUtil.d(TAG, "notifying updated activity state");
        if (ApiProviderManager.getInstance().isActivityTypeInRequest(activityType)) {
            // The requested-type check runs before the null check, so a null model returns quietly
            // only when its activity type is requested.
            if (clusterModel == null) {
                return;
            }

            // The bundle carries the cluster id under "location_id" and, only when it is
            // non-empty, the type string under "types".
            PersistableBundle bundle = new PersistableBundle();
            bundle.putInt("location_id", clusterModel.getClusterId());
            if (!TextUtils.isEmpty(activityString)) {
                bundle.putString("types", activityString);
            }

            // Value 100 and the current time mark the cluster's activity type as the state to
            // publish.
            CurrentState currentState = new CurrentState(activityType, 100, System.currentTimeMillis(), bundle);
            if (CurrentState.isValidRequestType(currentState.getActivityType())) {
                ApiProviderManager.getInstance().onActivityStateUpdated(mContext.getApplicationContext(), currentState);
            }
        }
    }
}
