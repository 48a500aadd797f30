/*
 * Base of the driving state machine. DrivingPredicate passes each semantic update to
 * processPredicate, which drops updates from dependants not yet REGISTERED and hands the rest to
 * the subclass's handlePredicate.
 */
package com.motorola.mya.engine.service.predicates.modality.states;

import android.content.Context;

import com.motorola.mya.engine.common.CEUtils;
import com.motorola.mya.engine.service.predicates.Predicate;
import com.motorola.mya.engine.service.predicates.modality.DrivingPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public abstract class VehicleState{
    protected DrivingPredicate mDrivingPredicate;
    protected Context mContext;
    public VehicleState(DrivingPredicate predicate, Context context){
        mDrivingPredicate = predicate;
        mContext = context;
        // Each state is logged under DrivingPredicate's static tag as it is built.
        CEUtils.logD(DrivingPredicate.TAG, "Setting state to " + getState());
    }

    /**
     * Returns true only when the update caused a transition; false covers both unrelated
     * predicates and readings below the threshold.
     */
    public abstract boolean handlePredicate(SemanticPredicate update);

    public String getState(){
        return getClass().getSimpleName();
    }
    public void processPredicate(SemanticPredicate update){
        Predicate.PredicateState state = update.getPredicateState();
        if (state != Predicate.PredicateState.REGISTERED){
                CEUtils.logD(DrivingPredicate.TAG, "Ignoring predicate in state " + state);
        }
        else{
            String predId = update.getId();
            CEUtils.logD(DrivingPredicate.TAG, "Handling predicate " + predId + " while in " + getState() + " state.");
            boolean handled = handlePredicate(update);
            // Because false also covers below-threshold readings, this message appears for known
            // predicates too.
            if (!handled){
                CEUtils.logD(DrivingPredicate.TAG, "Unknown Predicate " + predId + " ignored while in "  + getState() + " state.");
            }
        }
    }
}
