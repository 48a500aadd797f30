/*
 * Waiting state of the driving machine. An in_vehicle or connected_to_car_dock reading at or above
 * 0.65 replaces it with an InVehicleState that records which source caused the entry.
 */
package com.motorola.mya.engine.service.predicates.modality.states;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.modality.DrivingPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public class ExitVehicleState extends VehicleState {

    public ExitVehicleState(DrivingPredicate predicate, Context context){
        super(predicate, context);
    }

    @Override
    public boolean handlePredicate(SemanticPredicate update){

        String predId = update.getId();
        double confidence = update.getConfidence();

        switch (predId) {
            case "in_vehicle":
            case "connected_to_car_dock":
                // Example: in_vehicle at 0.7 moves to InVehicleState with confidence 0.7; at 0.6
                // it returns false, and the caller logs the update as ignored.
                if (update.getConfidence() >= 0.65) {
                    boolean isDueToCarDock = predId.compareTo("connected_to_car_dock") == 0;
                    InVehicleState invehicle = new InVehicleState(mDrivingPredicate, mContext, isDueToCarDock);
                    mDrivingPredicate.setVehicleState(invehicle, confidence);
                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }
}
