/*
 * In-vehicle state of the driving machine. It returns to ExitVehicleState when the vehicle signal
 * drops below 0.65, or when a still, walking or running reading reaches 0.65.
 */
package com.motorola.mya.engine.service.predicates.modality.states;

import android.content.Context;

import com.motorola.mya.engine.service.predicates.modality.DrivingPredicate;
import com.motorola.mya.engine.service.predicates.semantic.SemanticPredicate;

public class InVehicleState extends VehicleState {
    /**
     * Set when entry came from connected_to_car_dock, which lets later dock readings cause an
     * exit.
     */
    private boolean mIsDueToCarDock;
    public InVehicleState(DrivingPredicate predicate, Context context, boolean isDueToCarDock){
        super(predicate, context);
        mIsDueToCarDock = isDueToCarDock;
    }

    @Override
    public boolean handlePredicate(SemanticPredicate update){
        String predId = update.getId();
        double confidence = update.getConfidence();
        switch (predId) {
            // car dock updates only count when the state was entered through the car dock; falls through
            case "connected_to_car_dock":
                if (!mIsDueToCarDock) {
                    return false;
                }
            case "in_vehicle":
                // Example: in_vehicle at 0.4 exits with confidence 0.4; at 0.8 the state is kept
                // and false is returned.
                if (confidence < 0.65) {
                    ExitVehicleState exitvehicle = new ExitVehicleState(mDrivingPredicate, mContext);
                    mDrivingPredicate.setVehicleState(exitvehicle, confidence);
                    return true;
                }
                return false;

            case "still":
            case "walking":
            case "running":
                // Example: walking at 0.8 exits and publishes about 0.2, so the value stays a
                // confidence of being in the vehicle.
                if (confidence >= 0.65) {
                    ExitVehicleState exitvehicle = new ExitVehicleState(mDrivingPredicate, mContext);
                    /* supply an inverted confidence */
                    mDrivingPredicate.setVehicleState(exitvehicle, 1 - confidence);
                    return true;
                }
                return false;

            default:
                return false;
        }
    }
}
