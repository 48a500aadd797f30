package com.motorola.mya.engine.service.predicates.semantic.notification;

import android.os.BaseBundle;
import android.os.Bundle;

import com.motorola.mya.engine.service.predicates.PredicateMgrCallback;

/**
 * Notification predicate that reports a change when the active_filter integer differs from the
 * stored one.
 */
public class NotificationInterruptFilterPredicate extends NotificationPredicate {
    public NotificationInterruptFilterPredicate(String name, PredicateMgrCallback callback) {
        super(name,callback);
    }

    @Override
    public boolean hasExtrasChanged(Bundle extras) {
        // -1 marks an absent filter on either side. Null new extras compare -1 with -1 and report
        // no change, while a first value of 2 against no stored data reports one.
        int newFilter = -1;
        int oldFilter = -1;
        if (extras != null) {
            newFilter = extras.getInt("active_filter", -1);
            BaseBundle oldExtras = getPredicateData();
            if ( oldExtras != null) {
                oldFilter = oldExtras.getInt("active_filter", -1);
            }
        }
        return (newFilter != oldFilter);
    }
}
