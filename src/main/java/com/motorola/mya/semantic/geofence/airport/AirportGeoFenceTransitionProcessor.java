/*
 * Turns airport geofence transitions into an "at_airport" state published through the API provider
 * manager. The parent processor handles the transition first. A pattern entry is then recorded for
 * the fence on every call, and only an enter or exit bit produces a state to publish. A private
 * helper builds a semantic location labelled "airport" from an airport record, keyed by a freshly
 * drawn UID that no stored location already uses.
 */
package com.motorola.mya.semantic.geofence.airport;

import android.content.Context;
import android.location.Location;

import com.motorola.mya.semantic.geofence.core.GeoFenceTransitionProcessor;
import com.motorola.mya.semantic.geofence.core.GeoFenceWrapper;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.learning.labelling.provider.models.SemanticLocationModel;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;
import com.motorola.mya.semantic.simplecontext.apiforservice.ApiProviderManager;
import com.motorola.mya.semantic.utils.Utils;

public class AirportGeoFenceTransitionProcessor extends GeoFenceTransitionProcessor {

    public AirportGeoFenceTransitionProcessor(Context context) {
        super(context);
    }

    @Override
    public void processTriggeredGeoFences(GeoFenceWrapper geoFenceWrapper, int transitionType, Location triggerLocation) {
        // Parent handling runs before anything here, so its side effects happen before the pattern
        // update and the state publication.
        super.processTriggeredGeoFences(geoFenceWrapper, transitionType, triggerLocation);
        GeoFencePatternDAOImpl.getInstance(mContext).updateGeofencePattern(geoFenceWrapper.geofenceId, "airport geofence");
        // Stays null when the transition value has neither the 1 nor the 2 bit set (for example
        // 4), so nothing is published. If both bits are set (3), the enter branch wins and the
        // value is 100.
        CurrentState currentState = null;
        // bit 1: enter transition
        if ((transitionType & 1) == 1) {
            // notification for entering airport
            currentState = new CurrentState("at_airport", 100, System.currentTimeMillis());
        // bit 2: exit transition
        } else if ((transitionType & 2) == 2) {
            // notification for leaving airport
            currentState = new CurrentState("at_airport", 0, System.currentTimeMillis());
        }
        // Publishes only when a state was built and its activity type passes the request-type
        // check.
        if (currentState != null && CurrentState.isValidRequestType(currentState.getActivityType())) {
            ApiProviderManager.getInstance().onActivityStateUpdated(mContext.getApplicationContext(), currentState);
        }
    }

    private SemanticLocationModel generatePOI(AirportDatabase.AirportModel airportModel) {
        String engLabel = airportModel.name;
        int myID = Utils.generateUID();
        // Draws random UIDs until one is not already used by a stored semantic location. The loop
        // has no retry limit.
        while (SemanticLocationDAOImpl.getInstance(mContext).isUIDExist(myID)) {
            myID = Utils.generateUID();
        }
        // Both the semantic and the place coordinates come from the same airport point and are
        // stored as strings.
        String sLLatitude = String.valueOf(airportModel.latitude);
        String sLLongitude = String.valueOf(airportModel.longitude);
        String pLLatitude = String.valueOf(airportModel.latitude);
        String pLLongitude = String.valueOf(airportModel.longitude);
        SemanticLocationModel semanticLocationModel = new SemanticLocationModel();
        semanticLocationModel.setPOI_UID(myID);
        semanticLocationModel.setLabel("airport");
        semanticLocationModel.setLocation_Name(engLabel);
        semanticLocationModel.setSLLatitude(sLLatitude);
        semanticLocationModel.setSLLongitude(sLLongitude);
        semanticLocationModel.setPLLatitude(pLLatitude);
        semanticLocationModel.setPLLongitude(pLLongitude);
        return semanticLocationModel;
    }
}
