package com.motorola.mya.engine.service.predicates.semantic.odp;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.semantic.utils.Utils;

import java.util.ArrayList;

/**
 * ODP predicate whose required permissions center on activity recognition.
 */
public class OdpActivityPredicate extends OdpPredicate {
    public OdpActivityPredicate(String name, PredicateMgrCallback callback) {
        super(name, callback);
    }
    /**
     * Activity recognition is always required. Fine, coarse and background location are added only
     * when Utils.isPrc() returns false, which gives four entries in that case and one otherwise.
     */
    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add(android.Manifest.permission.ACTIVITY_RECOGNITION);
        if (!Utils.isPrc()) {
            permissionList.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            permissionList.add(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return permissionList;
    }
}
