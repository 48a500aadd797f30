/*
 * Trains the optimized charging model through the ChargingTask interface. runTraining first stores
 * the request's learning data in the model, then calls train and wraps its return value in an
 * OptimizedChargingTrainingResult2.
 */
package com.motorola.aiservices.optimizedcharging

import android.util.Log
import app.charging2.ChargingTask
import app.charging2.OptimizedChargingTrainingParams2
import app.charging2.OptimizedChargingTrainingResult2
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel

/**
 * Runs training of the optimized charging model
 */
class OptimizedChargingTrainerImpl(private val model: OptimizedChargeModel):
        ChargingTask<OptimizedChargingTrainingParams2,
                OptimizedChargingTrainingResult2> {
    override fun runTraining(data: OptimizedChargingTrainingParams2): OptimizedChargingTrainingResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "Starting training of OC MOdel")
        model.saveTrainingData(data.learningDataList)
        return OptimizedChargingTrainingResult2(
            model.train()
        )
    }

    fun storeModelWeights() {}
    fun restoreModelWeights() {}
}
