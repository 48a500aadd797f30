/*
 * Decides whether a time-zone update differs from the last one by comparing the "time_zone" string
 * in the new extras with the one in getPredicateData().
 */
package com.motorola.mya.engine.service.predicates.semantic.timezone;

import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public class TimezonePredicate extends SemanticPredicate {

    public TimezonePredicate(String id, PredicateMgrCallback predicateMgrCallback) {
        super(id, predicateMgrCallback);
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // Null extras leave both strings empty, so the result is false; a missing key or missing
        // stored data also reads as empty, so a first non-empty zone counts as changed.
        String timeZone = "";
        String previousTimeZone = "";
        if (extras != null) {
            timeZone =
                    extras.getString("time_zone",
                            "");
            BaseBundle previousPredicateData = getPredicateData();
            if (previousPredicateData != null) {
                previousTimeZone = previousPredicateData.getString(
                        "time_zone",
                        "");
            }
        }
        return timeZone.compareTo(previousTimeZone) != 0;
    }
}
