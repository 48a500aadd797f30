/*
 * Declares that the user-activity semantic predicate needs the activity-recognition runtime
 * permission.
 */
package com.motorola.mya.engine.service.predicates.semantic.useractivity;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

import java.util.ArrayList;

public class UserActivityPredicate extends SemanticPredicate {

    public UserActivityPredicate(String id, PredicateMgrCallback pMgrCallback) {
        super(id, pMgrCallback);
    }

    @Override
    public ArrayList<String> getRequiredPermissions(Context context) {
        // A fresh list is built on each call, so a caller can change it without affecting later
        // calls; the context argument is not consulted.
        ArrayList<String> activityPermissions
                = new ArrayList<String>();
        activityPermissions.add("android.permission.ACTIVITY_RECOGNITION");

        return activityPermissions;
    }
}
