/*
 * Decides whether a new invocation carries a different battery level from the one already stored
 * with the predicate.
 */
package com.motorola.mya.engine.service.predicates.semantic.battery;

import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public class BatteryLevelPredicate extends SemanticPredicate {
    public BatteryLevelPredicate(String id, PredicateMgrCallback callback) {
        super(id, callback);
    }

    @Override
    public boolean hasExtrasChanged(Bundle invocationBundle) {
        int oldValue = -1;
        int newValue = -1;
        if (invocationBundle != null) {
            newValue = invocationBundle.getInt("battery_level", -1);
            BaseBundle predicateData = getPredicateData();
            if (predicateData != null) {
                oldValue = predicateData.getInt("battery_level", -1);
            }
        }
        // A missing key or a null bundle reads as -1, so a null bundle always yields false. A
        // stored 40 with an incoming 41 yields true, and a stored 40 with an incoming 40 yields
        // false.
        return newValue != oldValue;
    }
}
