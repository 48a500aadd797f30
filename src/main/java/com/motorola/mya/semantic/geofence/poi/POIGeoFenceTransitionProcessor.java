/*
 * Handles a fired POI geofence after the shared base processing. It first records the trigger in
 * the geofence pattern store. It then turns an enter or exit of a place labelled home or work into
 * an at_home or at_work state update for API consumers. Dwell events and any other label produce
 * no update.
 */
package com.motorola.mya.semantic.geofence.poi;

import android.content.Context;
import android.location.Location;

import com.motorola.mya.semantic.common.core.StorageManager;
import com.motorola.mya.semantic.geofence.core.GeoFenceTransitionProcessor;
import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAO;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;

public class POIGeoFenceTransitionProcessor extends GeoFenceTransitionProcessor {

    // Transition bit flags as delivered by the geofencing service
    private static final int GEOFENCE_TRANSITION_ENTER = 1;
    private static final int GEOFENCE_TRANSITION_EXIT = 2;
    private static final int GEOFENCE_TRANSITION_DWELL = 4;

    public POIGeoFenceTransitionProcessor(Context context) { super(context);}

    @Override
    public void processTriggeredGeoFences(GeoFenceWrapper geoFenceWrapper, int transition, Location location) {

        super.processTriggeredGeoFences(geoFenceWrapper, transition, location);

        GeoFencePatternDAO geoFencePatternDAOImpl = GeoFencePatternDAOImpl.getInstance(mContext);

        int geoFenceUID = geoFenceWrapper.geofenceId;
        // Records a pattern entry for this geofence UID, tagged with a fixed source description.
        geoFencePatternDAOImpl.updateGeofencePattern(geoFenceUID, "POI geofence");

        StorageManager.getInstance(mContext, "Maya-Preferences");
        // The cast assumes the wrapper is a POI wrapper, which carries the semantic location whose
        // label decides the state below.
        POIGeoFenceWrapper poiGeoFenceWrapper = (POIGeoFenceWrapper) geoFenceWrapper;
        SemanticLocationModel semanticLocationModel = poiGeoFenceWrapper.geofenceModel;
        // The label comparisons below ignore case, so "Home" and "home" both match HOME.
        String placeLabel = semanticLocationModel.getLabel();
        CurrentState currentStateModel = null;
        // The flags are tested in order DWELL, ENTER, EXIT. A mask of 5 (DWELL 4 plus ENTER 1)
        // therefore yields no update, and a mask of 3 (ENTER 1 plus EXIT 2) counts as an enter.
        if ((transition & GEOFENCE_TRANSITION_DWELL) == GEOFENCE_TRANSITION_DWELL) {
            // Dwelling does not change the home/work state
        } else if ((transition & GEOFENCE_TRANSITION_ENTER) == GEOFENCE_TRANSITION_ENTER) {
            if ("HOME".equalsIgnoreCase(placeLabel)) {
                // A confidence of 100 marks the state as entered; the exit branch sends the same
                // state with 0.
                currentStateModel = new CurrentState("at_home", 100, System.currentTimeMillis());
            } else if ("WORK".equalsIgnoreCase(placeLabel)) {
                currentStateModel = new CurrentState("at_work", 100, System.currentTimeMillis());
            }
        } else if ((transition & GEOFENCE_TRANSITION_EXIT) == GEOFENCE_TRANSITION_EXIT) {
            if ("HOME".equalsIgnoreCase(placeLabel)) {
                currentStateModel = new CurrentState("at_home", 0, System.currentTimeMillis());
            } else if ("WORK".equalsIgnoreCase(placeLabel)) {
                currentStateModel = new CurrentState("at_work", 0, System.currentTimeMillis());
            }
        }
        if(currentStateModel != null) {
            // Only activity types that CurrentState accepts as request types are forwarded to the
            // API provider.
            if(CurrentState.isValidRequestType(currentStateModel.getActivityType())){
                ApiProviderManager.getInstance().onActivityStateUpdated(mContext.getApplicationContext(),currentStateModel);
            }
        }
    }
}
