/*
 * Location-class context that turns LocationPredicate state changes into a status code reported
 * once. update picks the first matching location or permission state, stores it, logs a learning
 * event and passes on to CEContext. addExtras places the pending code in the next outgoing intent
 * and then clears it. When learning is disabled and the predicate's registration had not failed,
 * it also unregisters its predicates and reports failure through the register callback.
 */
package com.motorola.mya.engine.service.context.location;

import android.content.Context;
import android.content.Intent;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.context.CEContext;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.semantic.location.LocationPredicate;
import com.motorola.mya.lib.engine.CEConstants;

import java.util.ArrayList;
import java.util.Observable;

public class LocationContext extends CEContext {

    public LocationContext(Context context, String id, ArrayList<Predicate> predicates,
                    CEContext.RegisterCallback callback) {
        super(context, id, predicates, callback);
        broadcastContextInternal(true);
    }

    /**
     * Pending status for the next intent, where 0 means none. It holds status codes such as
     * STATUS_LOCATION_ON as well as errors.
     */
    private int locationError = 0;

    @Override
    public void addExtras(Intent contextIntent) {

        // The code is consumed here, so a second intent built without a new update carries no
        // status_code.
        if (locationError != 0) {
            contextIntent.removeExtra("transition_type");
            contextIntent.removeExtra("context_confidence");
            contextIntent.putExtra("status_code", locationError);
            CEUtils.logD(TAG, "sending location error to all the location subscribers : "
                    + locationError);
            //reset location error flag.
            locationError = 0;
        }
        contextIntent.putExtra("context_class", CEConstants.CLASS_LOCATION);
    }

    public int getContextClass() {
        return CEConstants.CLASS_LOCATION;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof LocationPredicate) {
            LocationPredicate predicate = (LocationPredicate) o;
            // Checks run in this order and the first true state wins. For example, a predicate
            // that is both off and permission-disabled yields ERROR_LOCATION_OFF.
            if (predicate.isLocationOff()) {
                locationError = CEConstants.ERROR_LOCATION_OFF;
            } else if (predicate.isLocationEnabled()) {
                locationError = CEConstants.STATUS_LOCATION_ON;
            } else if (predicate.isLocationEnabledWithLowAccuracy()) {
                locationError = CEConstants.STATUS_LOCATION_ON_WITH_LOW_ACCURACY;
            } else if (predicate.isLocationPermissionDisabled()) {
                locationError = CEConstants.ERROR_PERMISSION_DISABLED;
            } else if (predicate.isLearningDisabled()) {
                locationError = CEConstants.ERROR_LEARNING_DISABLED;
                //notify to its subscribers and unregister predicates
                if (predicate.getPredicateState() != Predicate.PredicateState.REGISTERATION_FAILED) {
                    unregisterAllDependencyPredicate();
                    CEContext.RegisterCallback callback = getContextCallback();
                    if (callback != null) {
                        callback.onContextFailure(getId());
                    }
                }
            }

            if (locationError != 0) {
                //update mya with failure learning
                writeLearningData(1);
            }
        }
        // Runs for every observable, status or not, after any code has been stored.
        super.update(o, arg);
    }
}
