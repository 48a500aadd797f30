package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * Learning ODP predicate that holds a user age under extra_user_age and compares new extras
 * against it.
 */
public class UserAgePredicate extends OdpLearningPredicate {
    public UserAgePredicate(Context context, String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    /**
     * Returns 0 when there is no data or no age key.
     */
    public int getUserAge() {
        int age = 0;
        BaseBundle bundle = getPredicateData();
        if (bundle != null && bundle.containsKey("extra_user_age")) {
            age = bundle.getInt("extra_user_age", 0);
        }
        return age;
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // -1 marks an absent age on both sides. A stored 30 and a new 30 match, and a new age
        // against no stored data reports a change. Null new extras always compare -1 with -1 and
        // report no change.
        int age = -1;
        int oldAge = -1;
        if (extras != null) {
            age = extras.getInt("extra_user_age", -1);
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
                oldAge = oldExtras.getInt("extra_user_age", -1);
            }
        }
        return (age != oldAge);
    }
}
