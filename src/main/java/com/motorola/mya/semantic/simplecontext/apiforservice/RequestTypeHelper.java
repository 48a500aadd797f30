/*
 * Converts between request type strings, which are a snapshot_ or transition_ prefix followed by
 * an activity type, their bare activity types, and the integer ids used as timeout message codes.
 * It also maps activity types to stored location ids. generateRequestTypeId and parseRequestType
 * reverse each other for types listed in CurrentState.getSupportedPredicateTypes.
 */
package com.motorola.mya.semantic.simplecontext.apiforservice;

import android.content.Context;

import com.motorola.mya.semantic.learning.LocationType;
import com.motorola.mya.semantic.learning.labelling.provider.dao.LocationClusterDAOImpl;
import com.motorola.mya.semantic.simplecontext.api.CurrentState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RequestTypeHelper {
    private static final String SNAPSHOT_PREFIX = "snapshot_";
    private static final String TRANSITION_PREFIX = "transition_";

    public static boolean isSnapshot(String requestType) {
        if (requestType != null) {
            return requestType.startsWith(SNAPSHOT_PREFIX);
        }

        return false;
    }

    public static boolean isTransition(String requestType) {
        if (requestType != null) {
            return requestType.startsWith(TRANSITION_PREFIX);
        }

        return false;
    }

    /**
     * replace removes every occurrence of both prefixes, so snapshot_at_home gives at_home; null
     * gives an empty string.
     */
    public static String getActivityType(String requestType) {
        String activityType = "";
        if (requestType != null) {
            activityType = requestType.replace(TRANSITION_PREFIX, "").replace(SNAPSHOT_PREFIX, "");
        }
        return activityType;
    }

    public static String getSnapshotRequestType(String activityType) {
        return SNAPSHOT_PREFIX + activityType;
    }

    public static String getTransitionRequestType(String activityType) {
        return TRANSITION_PREFIX + activityType;
    }

    /**
     * Snapshot ids start at 1000 and transition ids at 2000, plus the type's index in the
     * supported list, so a transition type at index 3 gives 2003. A type missing from the list has
     * index -1 and yields 999 or 1999.
     */
    public static int generateRequestTypeId(String requestType) {
        int baseCode = 1000;
        if (RequestTypeHelper.isTransition(requestType)) {
            baseCode = 2000;
        }
        List<String> mPredicateTypes = CurrentState.getSupportedPredicateTypes();
        int index = mPredicateTypes.indexOf(getActivityType(requestType));
        return baseCode + index;
    }

    /**
     * Reverses generateRequestTypeId: 2003 gives transition_ plus the entry at index 3. Any id
     * whose quotient by 1000 is not 2 is read as a snapshot. An index outside the list, such as
     * 999 from ids 999 or 1999 when the list is shorter, returns null.
     */
    public static String parseRequestType(int id) {
        String result = null;
        String prefix = SNAPSHOT_PREFIX;
        if ((id / 1000) == 2) {
            prefix = TRANSITION_PREFIX;
        }
        
        int index = id % 1000;
        List<String> predicateTypes = CurrentState.getSupportedPredicateTypes();
        if (index >= 0 && index < predicateTypes.size()) {
            result = prefix + predicateTypes.get(index);
        }
        return result;
    }

    /**
     * currentState must not be null. An at_poi state becomes at_poi_<location_id>, such as
     * at_poi_7, so each place is matched separately. An at_poi state without extras gives null.
     */
    public static String getWrappedActivityType(CurrentState currentState){
        String wrappedActivityType = null;
        if ("at_poi".equals(currentState.getActivityType())) {
            if (currentState.getExtras() != null) {
                int locationId = currentState.getExtras().getInt("location_id");
                wrappedActivityType = currentState.getActivityType() + "_" + String.valueOf(locationId);
            }
        }else {
            wrappedActivityType = currentState.getActivityType();
        }
        return wrappedActivityType;
    }

    /**
     * Returns the location ids for an activity type and leaves out id 0. at_poi_7 gives [7];
     * at_home and at_work look up their single id; any other known at_ type collects all its ids.
     * Unknown types give an empty list, and a non-numeric at_poi suffix makes parseInt throw
     * NumberFormatException.
     */
    public static List<Integer> getLocationIdByActivityType(Context context, String type) {
        List<Integer> locationIds = new ArrayList<>();
        if (type.startsWith("at_poi")) {
            int locationId = Integer.parseInt(type.replace("at_poi_", ""));
            if (locationId != 0) {
                locationIds.add(locationId);
            }
        } else if (type.equals("at_home")) {
            int atHomeLocationId = LocationClusterDAOImpl.getInstance(context).getLocationIdForHome();
            if (atHomeLocationId != 0) {
                locationIds.add(atHomeLocationId);
            }
        } else if (type.equals("at_work")) {
            int atWorkLocationId = LocationClusterDAOImpl.getInstance(context).getLocationIdForWork();
            if (atWorkLocationId != 0) {
                locationIds.add(atWorkLocationId);
            }
        } else if (type.startsWith("at_") && LocationType.getActivityTypeToLocationTypeMap().containsKey(type)) {
            List<String> atTypes = new ArrayList<>();
            Map<String, String> atTypeMap = LocationType.getLocationTypeToActivityTypeMap();

            // Scans the location-type map for every location type whose mapped activity type
            // equals this type, then fetches all their ids in one query.
            for (Map.Entry<String, String> entry : atTypeMap.entrySet()) {
                if (entry.getValue().equals(type)) {
                    atTypes.add(entry.getKey());
                }
            }

            locationIds.addAll(LocationClusterDAOImpl.getInstance(context).getLocationIdsByTypes(atTypes));
        }
        return locationIds;
    }
}
