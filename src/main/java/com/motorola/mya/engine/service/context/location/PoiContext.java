/*
 * Location-class context for places of interest that keeps no state of its own. getExtras rebuilds
 * a bundle from the "places_of_interest" predicate on each call, and addExtras, changeDetected and
 * writeLearningData all work from that bundle or the predicate's data. The bundle reports either a
 * registration failure and location status, or the transition of the single POI just updated, plus
 * any removed POIs.
 */
package com.motorola.mya.engine.service.context.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateManager;
import com.motorola.mya.engine.service.predicates.semantic.location.PoiPredicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class to represent PoiContext
 */
public class PoiContext extends CEContext {
    public PoiContext(Context context, String id, ArrayList<Predicate> predicates,
                      CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
    }

    /**
     * Extras specific to place of interest context.
     * @param contextIntent contextIntent
     */
    public void addExtras(Intent contextIntent) {
        // The keys checked here are the ones getExtras writes. status_code there comes from the
        // predicate's location_state.
        Bundle extras = getExtras();
        //REG FAIL & LOC OFF remove CONFI, TRANS extras.
        boolean regFail = extras.getInt("registration_failure_reason", 0) != 0;
        boolean locOff = extras.getInt("status_code", 0) != 0;

        if (regFail || locOff) {
            contextIntent.removeExtra("transition_type");
            contextIntent.removeExtra("context_confidence");
        }
        // The bundle never holds transition_type or context_confidence, so the keys removed above
        // stay removed after this merge.
        contextIntent.putExtras(extras);
    }

    public int getContextClass() {
        return CEConstants.CLASS_LOCATION;
    }

    @Override
    public boolean changeDetected(double confidence) {
        // Confidence is ignored. Any update that lists removed POIs is not treated as a change;
        // all others are.
        return !getExtras().containsKey("removed_pois");
    }

    /**
     * Map indicating POI transitions, key:POI_ID, value:TRANSITION_TYPE
     * @return place of interest data
     */
    public Bundle getExtras() {
        // Always returns a bundle, empty when the predicate or its data is missing.
        Bundle extras = new Bundle();
        //get extras from poi predicate
        PoiPredicate predicate = (PoiPredicate) PredicateManager.getInstance().getPredicate("places_of_interest");
        if (predicate == null) {
            return extras;
        }

        Bundle predicateExtras = predicate.getPredicateData();
        if (predicateExtras == null) {
            return extras;
        }

        //REG FAIL & LOC OFF remove CONFI, TRANS extras.
        boolean regFail = predicateExtras.getInt("registration_failure_reason", 0) != 0;
        boolean locOff = predicateExtras.getInt("location_state", 0) != 0;

        // Failure or location-off takes precedence, and no POI transition is reported then. For
        // example, location_state 5 with no registration failure gives only status_code 5, plus
        // removed_pois if any.
        if (regFail || locOff) {
            if (regFail) {
                extras.putInt("registration_failure_reason",
                        predicateExtras.getInt("registration_failure_reason", 0));
            }
            if (locOff) {
                extras.putInt("status_code",
                        predicateExtras.getInt("location_state", 0));
            }
        } else {
            @SuppressWarnings("unchecked")
            HashMap<String, Integer> poiTransitionMap =
                    (HashMap<String, Integer>) predicateExtras.getSerializable("poi_transition_map");
            // Only the POI named by updated_poi is reported. For example, map {a=1, b=2} with
            // updated_poi b gives poi_changed b and poi_transition_type 2. If updated_poi is
            // absent from the map, nothing is added. The two keys are always set together.
            if (poiTransitionMap != null && !poiTransitionMap.isEmpty()) {
                String poiId = predicateExtras.getString("updated_poi");
                Integer transition_type = poiTransitionMap.get(poiId);
                if (transition_type != null) {
                    extras.putString("poi_changed", poiId);
                    extras.putInt("poi_transition_type", transition_type);
                }
            }
        }
        // Copied whichever branch ran above, so removals reach subscribers even during a failure.
        ArrayList<String> poiRemoved = predicateExtras.getStringArrayList("removed_pois");
        if (poiRemoved != null && !poiRemoved.isEmpty()) {
            extras.putStringArrayList("removed_pois", poiRemoved);
        }
        return extras;
    }

    @Override
    public Uri writeLearningData(int event_type) {
        CEUtils.logD(TAG, "invoked writeLearningData("+event_type+")");
        // For event type 7 the transition map is read directly, and each POI whose transition is
        // not 1 is written with transition 1. For example, {a=1, b=2} writes only b. A missing
        // predicate, data or map returns at once.
        if (event_type == 7) {
            PoiPredicate predicate = (PoiPredicate) PredicateManager.getInstance().getPredicate("places_of_interest");
            if (predicate == null) {
                return null;
            }
            Bundle predicateExtras = predicate.getPredicateData();
            if (predicateExtras == null) {
                return null;
            }
            @SuppressWarnings("unchecked")
            HashMap<String, Integer> poiTransitionMap =
                    (HashMap<String, Integer>) predicateExtras.getSerializable("poi_transition_map");
            if (poiTransitionMap == null || poiTransitionMap.isEmpty()) {
                return null;
            }
            Set<Map.Entry<String, Integer>> entries = poiTransitionMap.entrySet();
            for (Map.Entry<String, Integer> entry : entries) {
                if (entry.getValue() != 1) {
                    writeLearningData(entry.getKey(), 1,
                            getContextClass());
                }
            }
        } else {
            // Other event types write the changed POI with its own transition and each removed POI
            // with transition 1. During a failure or location-off only the removed POIs are
            // written, because getExtras then sets no poi_changed.
            Bundle poiExtras = getExtras();
            if (poiExtras != null) {
                String poiName = poiExtras.getString("poi_changed");
                if (!TextUtils.isEmpty(poiName)) {
                    writeLearningData(poiName, poiExtras.getInt("poi_transition_type"),
                            getContextClass());
                }

                ArrayList<String> poiRemoved = poiExtras.getStringArrayList("removed_pois");
                if (poiRemoved != null) {
                    for (String poi : poiRemoved) {
                        writeLearningData(poi, 1,
                                getContextClass());
                    }
                }
            }
        }
        // Always null; the result of each write is discarded.
        return null;
    }
}
