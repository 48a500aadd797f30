package com.motorola.mya.engine.service.predicates.semantic.notification;

import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * Notification predicate whose extras count as changed only when the package_name string differs
 * from the stored one.
 */
public class NotificationRemovedPredicate extends NotificationPredicate {
    public NotificationRemovedPredicate(String name, PredicateMgrCallback callback) {
        super(name,callback);
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // Missing keys read as empty strings. Null new extras return false without reading stored
        // data, and missing stored data is compared as an empty name.
        String newPkg = "";
        String oldPkg = "";
        if (extras != null) {
            newPkg = extras.getString("package_name", "");
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
                oldPkg = oldExtras.getString("package_name", "");
            }
        }
        return (newPkg.compareTo(oldPkg) != 0);
    }
}
