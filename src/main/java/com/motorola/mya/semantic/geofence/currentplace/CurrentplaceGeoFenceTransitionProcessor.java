/*
 * Turns an enter or exit of a current-place geofence into CurrentState updates for the API layer.
 * After the base processor runs, it reads the cluster model from the wrapper and derives a list of
 * state names from the cluster's type string and its location type. It then builds one
 * CurrentState per name. Enter events also set the stored at-home and at-work flags, and exit
 * events clear them. Each state whose activity type is a valid request type is then sent to
 * ApiProviderManager.
 */
package com.motorola.mya.semantic.geofence.currentplace;

import android.content.Context;
import android.location.Location;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.geofence.core.GeoFenceTransitionProcessor;
import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.LocationClusterModel;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;
import com.motorola.mya.semantic.utils.log.LogUtil;

import java.util.ArrayList;

public class CurrentplaceGeoFenceTransitionProcessor extends GeoFenceTransitionProcessor {

    public CurrentplaceGeoFenceTransitionProcessor(Context context) {
        super(context);
    }

    @Override
    public void processTriggeredGeoFences(GeoFenceWrapper geofenceWrapper, int fenceState, Location location) {
        super.processTriggeredGeoFences(geofenceWrapper, fenceState, location);
        // The wrapper must be a CurrentplaceGeoFenceWrapper, otherwise this cast throws
        // ClassCastException.
        CurrentplaceGeoFenceWrapper currentplaceGeofenceWrapper = (CurrentplaceGeoFenceWrapper) geofenceWrapper;
        LocationClusterModel model = currentplaceGeofenceWrapper.geofenceModel;
        StorageManager.getInstance(mContext, "Maya-Preferences");
        String locationTypes = model.getClusterTypes();
        // maps the likelihood from [0, 1] to a percentage in [50, 100]
        int likelihood = (int) (100 * (0.5 + 0.5 * model.getClusterCurrentPlaceLikelihood()));
        // Worked example for the likelihood above: a value of 0.5 gives 100 * 0.75 = 75, and 0
        // gives 50.
        ArrayList<CurrentState> CurrentStates = new ArrayList<>();
        ArrayList<String> states = new ArrayList<>();
        if (!TextUtils.isEmpty(locationTypes)) {
            // Clusters with a positive transition count take their state names from the TravelStop
            // mapping of the types, and all others use the general mapping.
            if (model.getClusterTranstionTimes() > 0) {
                states.addAll(LocationType.TravelStop.getCurrentStates(LocationType.TravelStop.getEnums(locationTypes)));
            } else {
                states.addAll(LocationType.getCurrentStates(LocationType.getEnums(locationTypes)));
            }

        }


        if (model.getLocationType() == LocationType.LOCATION_TYPE_HOME) { // home
            states.add("at_home");
            states.add("at_poi");
        } else if (model.getLocationType() == LocationType.LOCATION_TYPE_WORK) { // work
            states.add("at_work");
            states.add("at_poi");
        } else if (model.getLocationType() == LocationType.LOCATION_TYPE_CUSTOM_POI) {
            states.add("at_poi");
        } else if (model.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_WORK) { // learned work
            // Learned work counts as at_work only while no cluster is marked as explicit work,
            // which the DAO reports as null; learned home below follows the same rule.
            if (LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType(LocationType.LOCATION_TYPE_WORK) == null) {
                LogUtil.d(TAG, "Treat Learned Work as Work.............");
                states.add("at_work");
            }
            states.add("at_poi");
        } else if (model.getLocationType() == LocationType.LOCATION_TYPE_LEARNED_HOME) { // learned home
            if (LocationClusterDAOImpl.getInstance(mContext).getClustersByLocationType(LocationType.LOCATION_TYPE_HOME) == null) {
                LogUtil.d(TAG, "Treat Learned Home as Home.............");
                states.add("at_home");
            }
            states.add("at_poi");
        }

        PersistableBundle persistableBundle = new PersistableBundle();
        // Every state in this event shares the same bundle, which carries the cluster id and, when
        // present, its type string.
        persistableBundle.putInt("location_id", model.getClusterId());
        if (!TextUtils.isEmpty(locationTypes))
            persistableBundle.putString("types", locationTypes);
        // bit 1: enter, bit 2: exit
        if ((fenceState & 1) == 1) {
            // Enter is tested first, so a state value with both bits set, such as 3, is handled
            // only as an enter; a value with neither bit set produces no updates.
            for (String state : states) {
                CurrentState CurrentState = null;
                // Home, work and POI states are reported at confidence 100, while other
                // type-derived states use the scaled likelihood.
                if (state.equals("at_home")) {
                    CurrentState = new CurrentState(state, 100, System.currentTimeMillis(), persistableBundle);
                    Utils.setAtHomeStatus(mContext, true);
                } else if (state.equals("at_work")) {
                    CurrentState = new CurrentState(state, 100, System.currentTimeMillis(), persistableBundle);
                    Utils.setAtWorkStatus(mContext, true);
                } else if (state.equals("at_poi")) {
                    CurrentState = new CurrentState(state, 100, System.currentTimeMillis(), persistableBundle);
                } else {
                    CurrentState = new CurrentState(state, likelihood, System.currentTimeMillis(), persistableBundle);
                }
                CurrentStates.add(CurrentState);
            }
        } else if ((fenceState & 2) == 2) {
            // On exit every state is reported with confidence 0, and the home and work flags are
            // cleared.
            for (String state : states) {
                if (state.equals("at_home")) {
                    Utils.setAtHomeStatus(mContext, false);
                } else if (state.equals("at_work")) {
                    Utils.setAtWorkStatus(mContext, false);
                }
                CurrentState CurrentState = new CurrentState(state, 0, System.currentTimeMillis(), persistableBundle);
                CurrentStates.add(CurrentState);
            }
        }
        for (CurrentState state : CurrentStates) {
            // States built from types that isValidRequestType rejects are dropped here rather than
            // sent.
            if (state != null && CurrentState.isValidRequestType(state.getActivityType())) {
                ApiProviderManager.getInstance().onActivityStateUpdated(mContext.getApplicationContext(), state);
            }
        }
    }
}
