/*
 * Charging model contract: a prediction for a timestamp, the last charge data and the user
 * patterns, each as OptimizedChargingResult2, plus reset and plug-out update calls.
 */
package app.charging2;

import ai.model.load.AiModel;

public interface ChargingPredictor extends AiModel {
    OptimizedChargingResult2 getLastChargingData();

    OptimizedChargingResult2 getUserPatterns();

    OptimizedChargingResult2 predict(long timestamp);

    void resetModel();

    void updateChargerPlugOut();
}
