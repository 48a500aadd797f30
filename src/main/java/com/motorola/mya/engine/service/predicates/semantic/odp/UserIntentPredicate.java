package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * Learning ODP predicate that holds a user intent code and its time under extra_user_intent and
 * extra_user_intent_time. It is put in LEARNING state at construction.
 */
public class UserIntentPredicate extends OdpLearningPredicate {
    /**
     * Last intent read from the data, kept so that getUserIntent returns the previous value when
     * the key is later absent.
     */
    int mUserIntent;

    public UserIntentPredicate(Context context, String name, PredicateMgrCallback callback) {
        super(name, callback);
        mUserIntent = 0;
        setPredicateState(Predicate.PredicateState.LEARNING);
    }

    /**
     * Without the key, the cached value is returned, which is 0 before any read; otherwise the
     * stored value refreshes the cache.
     */
    public int getUserIntent() {
        BaseBundle bundle = getPredicateData();
        if (bundle != null && bundle.containsKey("extra_user_intent")) {
            mUserIntent = bundle.getInt("extra_user_intent", 0);
        }
        return mUserIntent;
    }

    /**
     * Returns 0 when no time is stored.
     */
    public long getUserIntentTime() {
        long intentTime = 0;
        BaseBundle bundle = getPredicateData();
        if (bundle != null && bundle.containsKey("extra_user_intent_time")) {
            intentTime = bundle.getLong("extra_user_intent_time", 0);
        }
        return intentTime;
    }
    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // A change in either the intent or its time counts, so the same intent reported at a new
        // time is still a change. -1 marks absent values, and null new extras report no change.
        int intent = -1;
        int oldIntent = -1;
        long intentTime = -1;
        long oldIntentTime = -1;
        if (extras != null) {
            intent = extras.getInt("extra_user_intent", -1);
            intentTime = extras.getLong("extra_user_intent_time", -1);
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
                oldIntent = oldExtras.getInt("extra_user_intent", -1);
                oldIntentTime = oldExtras.getLong("extra_user_intent_time", -1);
            }
        }
        return (intent != oldIntent || intentTime != oldIntentTime);
    }
}
