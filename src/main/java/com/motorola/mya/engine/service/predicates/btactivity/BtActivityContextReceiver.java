/*
 * Forwards each broadcast's extras to the predicate manager as an update for the Bluetooth
 * activity predicate.
 */
package com.motorola.mya.engine.service.predicates.btactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.PredicateManager;

public class BtActivityContextReceiver extends BroadcastReceiver {

    private final String TAG = "com.motorola.mya.aiservices-CE-BtActivityContextReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        CEUtils.logD(TAG, "Update in Bt Activity context received is passed to predicate.");
        // getExtras returns null when the intent carries no extras, and that null is passed on
        // unchanged.
        Bundle data = intent.getExtras();
        PredicateManager.getInstance().onPredicateUpdate(BtActivityContextPredicate.ID, data);
    }
}
