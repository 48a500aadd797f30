package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * Learning ODP predicate that holds a user fitness value under extra_user_fitness and compares new
 * extras against it.
 */
public class UserFitnessPredicate extends OdpLearningPredicate {
    public UserFitnessPredicate(Context context, String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    /**
     * Returns 0 when there is no data or no fitness key.
     */
    public int getUserFitness() {
        int fitness = 0;
        BaseBundle bundle = getPredicateData();
        if (bundle != null && bundle.containsKey("extra_user_fitness")) {
            fitness = bundle.getInt("extra_user_fitness", 0);
        }
        return fitness;
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // -1 marks an absent fitness value on both sides. A new value against no stored data
        // reports a change, and null new extras compare -1 with -1 and report no change.
        int fitness = -1;
        int oldFitness = -1;
        if (extras != null) {
            fitness = extras.getInt("extra_user_fitness", -1);
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
                oldFitness = oldExtras.getInt("extra_user_fitness", -1);
            }
        }
        return (fitness != oldFitness);
    }
}
