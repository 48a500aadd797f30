package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * Event ODP predicate that holds a user location string under extra_user_location, with the fixed
 * confidence of its parent.
 */
public class UserLocationPredicate extends OdpEventPredicate {
    public UserLocationPredicate(Context context, String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    /**
     * Returns an empty string when there is no data or no key.
     */
    public String getUserLocation() {
        String location = "";
        BaseBundle bundle = getPredicateData();
        if (bundle != null && bundle.containsKey("extra_user_location")) {
            location = bundle.getString("extra_user_location", "");
        }
        return location;
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // Null new extras leave both sides null and report no change. With new extras but no
        // stored data, the new value, even an empty string, is compared with null and reports a
        // change.
        String location = null;
        String oldLocation = null;
        if (extras != null) {
            location = extras.getString("extra_user_location", "");
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
               oldLocation = oldExtras.getString("extra_user_location", "");
            }
        }
        return (!TextUtils.equals(location, oldLocation));
    }
}
