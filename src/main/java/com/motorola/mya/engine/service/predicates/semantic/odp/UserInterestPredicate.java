package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

import java.util.Arrays;

/**
 * Learning ODP predicate that holds a set of user interest codes under extra_user_interests and
 * compares new extras against it as an unordered list.
 */
public class UserInterestPredicate extends OdpLearningPredicate {
    public UserInterestPredicate(Context context, String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    /**
     * Returns an empty array when there is no data or no key.
     */
    public int [] getUserInterests() {
        int[] interests = new int[0];
        BaseBundle bundle = getPredicateData();
        if (bundle != null && bundle.containsKey("extra_user_interests")) {
            interests = bundle.getIntArray("extra_user_interests");
        }
        return interests;
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        int[] interests = new int[0];
        int[] oldInterests = new int[0];
        if (extras != null) {
            interests = extras.getIntArray("extra_user_interests");
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
                oldInterests = oldExtras.getIntArray("extra_user_interests");
            }
        }
        // Null arrays become empty and both arrays are sorted before comparing, so order is
        // ignored. Stored {3,1} and new {1,3} match, while {1,3} against {1,3,3} differ because
        // duplicates are counted.
        if (oldInterests == null) {
            oldInterests = new int[0];
        } else { //sort array
            Arrays.sort(oldInterests);
        }
        if (interests == null) {
            interests = new int[0];
        } else { //sort array
            Arrays.sort(interests);
        }

        return (!Arrays.equals(interests, oldInterests));
    }
}
