/*
 * Records geofence transitions as rows in the geofence pattern table. A GeoFenceWrapper calls
 * processTriggeredGeoFences with a transition bitmask; one kind is picked, enter before dwell
 * before exit, and addGeofencePattern builds a GeoFencePatternModel from the wrapper's config
 * model plus the current date, weekday, clock time and, when given, the triggering location, then
 * stores it through the GeoFencePatternDAOImpl singleton. getTriggeredGeoFences separately maps
 * each triggering fence's request id in a GeofencingEvent to that event's transition. The
 * constructor keeps only the application context, which every DAO lookup here uses.
 */
package com.motorola.mya.semantic.geofence.core;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import com.motorola.mya.semantic.geofence.provider.dao.GeoFenceConfigDAOImpl;
import com.motorola.mya.semantic.geofence.provider.dao.GeoFencePatternDAOImpl;
import com.motorola.mya.semantic.geofence.provider.models.GeoFenceConfigModel;
import com.motorola.mya.semantic.geofence.provider.models.GeoFencePatternModel;
import com.motorola.mya.semantic.learning.labelling.provider.dao.SemanticLocationDAOImpl;
import com.motorola.mya.semantic.utils.Utils;

import java.util.Hashtable;
import java.util.List;

/*
 * This is used to process the triggered geofences
 * and add into the DB table only.
 */
public class GeoFenceTransitionProcessor {

    protected final String TAG = Utils.getTagName(getClass());

    protected Context mContext;

    public GeoFenceTransitionProcessor(Context context) {
        mContext = context.getApplicationContext();
    }

    // add the geofence pattern entry in table
    // event: 1 = enter, 2 = exit, 4 = dwell
    private void addGeofencePattern (GeoFenceConfigModel geofenceModel, int event, Location event_loc) {

        // Each of the three transition constants writes one row; any other value writes nothing.
        switch (event) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                GeoFencePatternDAOImpl.getInstance(mContext).addGeofencePattern(getGeofencePatternModel(geofenceModel, event, event_loc));
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                GeoFencePatternDAOImpl.getInstance(mContext).addGeofencePattern(getGeofencePatternModel(geofenceModel, event, event_loc));
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                GeoFencePatternDAOImpl.getInstance(mContext).addGeofencePattern(getGeofencePatternModel(geofenceModel, event, event_loc));
                break;
            default:
        }
    }

    /*
    * Get the geofence config details based on request id
    */
    private GeoFenceConfigModel getGeoFenceConfig(int requestId) {

        // Returns whatever the config DAO reports for this id, unchanged.
        return GeoFenceConfigDAOImpl.getInstance(mContext).getGeofenceConfig(requestId);
    }

    private GeoFencePatternModel getGeofencePatternModel(GeoFenceConfigModel geofenceConfigModel, int event, Location event_loc) {

        // Captured once so the enter, exit or dwell column gets this clock string, while the
        // triggering time is stored separately as epoch milliseconds.
        String time_24hrs_format = Utils.getTwentyFourHrsFormatTime();

        GeoFencePatternModel geofencePatternModel = new GeoFencePatternModel();

        // The config UID is a string; Integer.valueOf turns "12" into 12 and throws
        // NumberFormatException for text that is not a decimal integer.
        geofencePatternModel.setGeoFenceUID(Integer.valueOf(geofenceConfigModel.getGeoFenceUID()));
        geofencePatternModel.setGeofenceLatitude(geofenceConfigModel.getGeofenceLatitude());
        geofencePatternModel.setGeofenceLongitude(geofenceConfigModel.getGeofenceLongitude());
        geofencePatternModel.setDate(Utils.getDate());
        geofencePatternModel.setWeekday(Utils.getWeekday());
        geofencePatternModel.setTriggeringTimeInMillis(System.currentTimeMillis());
        geofencePatternModel.setLocationId(geofenceConfigModel.getLocationId());

        // Only the column matching the event gets a time, and the triggering type records the same
        // constant; an unmatched event leaves both unset.
        if (event == Geofence.GEOFENCE_TRANSITION_EXIT) {
            geofencePatternModel.setGeofenceExitTime(time_24hrs_format);
            geofencePatternModel.setTriggeringType(Geofence.GEOFENCE_TRANSITION_EXIT);
        } else if (event == Geofence.GEOFENCE_TRANSITION_ENTER) {
            geofencePatternModel.setGeofenceEnterTime(time_24hrs_format);
            geofencePatternModel.setTriggeringType(Geofence.GEOFENCE_TRANSITION_ENTER);
        } else if (event == Geofence.GEOFENCE_TRANSITION_DWELL) {
            geofencePatternModel.setGeofenceDwellTime(time_24hrs_format);
            geofencePatternModel.setTriggeringType(Geofence.GEOFENCE_TRANSITION_DWELL);
        }

        // Without a location the triggering coordinates are not set on the model.
        if (event_loc != null) {
            geofencePatternModel.setTriggeringLatitude(event_loc.getLatitude());
            geofencePatternModel.setTriggeringLongitude(event_loc.getLongitude());
        }
        return geofencePatternModel;
    }

    /**
     * True only when the semantic location DAO reports the label for this location id as confirmed
     * by the user.
     */
    private boolean isPOIConfirmedByUser(String locationId) {
        if (SemanticLocationDAOImpl.getInstance(mContext).isLabelConfirmedByUser(locationId)) {
            return true;
        } else {
            return false;
        }
    }

    /* Maps the request id of each triggering geofence
     * to the transition of the given event.
     */
    public Hashtable<String, Integer> getTriggeredGeoFences (GeofencingEvent event) {

        // A null event returns null rather than an empty map.
        Hashtable<String, Integer> geofenceMap = null;
        if (event != null) {
            geofenceMap = new Hashtable<>();
            // The transition is read once per event, so every fence in the map gets the same
            // value.
            final Integer geoFenceTransition = event.getGeofenceTransition();
            final List<Geofence> triggeringGeofences = event.getTriggeringGeofences();
            for (Geofence geofence : triggeringGeofences) {
                // A null request id or transition makes Hashtable throw NullPointerException.
                String requestId = geofence.getRequestId();
                // For a repeated request id the first entry is kept and later ones are skipped.
                if (!geofenceMap.containsKey(requestId)) {
                    geofenceMap.put(requestId, geoFenceTransition);
                }
            }
        }
        return geofenceMap;
    }

    public void processTriggeredGeoFences(GeoFenceWrapper geofenceWrapper, int event, Location event_loc) {

        // The bits are tested in a fixed order, so a mask with several bits records only one row:
        // 3 (enter and exit) records enter, 6 (exit and dwell) records dwell, and a mask with none
        // of 1, 2 or 4 records nothing.
        if ((event & 1) == 1) {
            Log.i(TAG, "processTriggeredGeoFences: GEOFENCE_TRANSITION_ENTER, geofence uid: " + geofenceWrapper.geofenceId);
            // The config model passed on is built from the wrapper's current fields by
            // getGeoFenceConfigModel, not read from the database.
            addGeofencePattern(geofenceWrapper.getGeoFenceConfigModel(), 1, event_loc);
        } else if ((event & 4) == 4) {
            Log.i(TAG, "processTriggeredGeoFences: GEOFENCE_TRANSITION_DWELL, geofence uid: " + geofenceWrapper.geofenceId);
            addGeofencePattern(geofenceWrapper.getGeoFenceConfigModel(), 4, event_loc);
        } else if ((event & 2) == 2) {
            Log.i(TAG, "processTriggeredGeoFences: GEOFENCE_TRANSITION_EXIT, geofence uid: " + geofenceWrapper.geofenceId);
            addGeofencePattern(geofenceWrapper.getGeoFenceConfigModel(), 2, event_loc);
        }
    }
}
