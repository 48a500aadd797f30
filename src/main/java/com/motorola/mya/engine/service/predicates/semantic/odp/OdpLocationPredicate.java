package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Learning ODP predicate whose required permissions center on location.
 */
public class OdpLocationPredicate extends OdpLearningPredicate {
    public OdpLocationPredicate(String name, PredicateMgrCallback callback) {
        super(name, callback);
    }

    /**
     * The three location permissions are always listed. Activity recognition is appended only when
     * Utils.isPrc() is false, so the list has four entries in that case and three otherwise.
     */
    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        if (!Utils.isPrc()) {
            permissionList.add(android.Manifest.permission.ACTIVITY_RECOGNITION);
        }
        return permissionList;
    }
}
