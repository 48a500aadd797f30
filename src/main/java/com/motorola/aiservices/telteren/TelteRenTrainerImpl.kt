/*
 * Trains and configures AdaptiveModelCore for the TelteRenTrainer interface. runTraining and
 * setBrightnessConfig both copy the incoming arrays into ArrayLists, pass them to the model, then
 * report the model's resulting deviceLux and deviceNits. storeModelWeights and restoreModelWeights
 * sit outside the interface: one saves the current device arrays, the other calls restore(false).
 */
package com.motorola.aiservices.telteren

import android.util.Log
import app.brightness.usecase.TelteRenTrainer
import app.brightness.usecase.BrightnessConfigParams
import app.brightness.usecase.BrightnessConfigResult
import app.brightness.usecase.TrainingParams
import app.brightness.usecase.TrainingResult
import com.motorola.aiservices.adaptivebrightness.model.AdaptiveModelCore
import com.motorola.aiservices.core.log.Logger

class TelteRenTrainerImpl(private val model: AdaptiveModelCore) : TelteRenTrainer {
    /**
     * xTrain supplies the lux samples and yTrain the matching nits, while fineTune goes unchanged
     * to model.train.
     */
    override fun runTraining(data: TrainingParams): TrainingResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "runTraining")

        // Get lux and nits from input data
        val lux = ArrayList(data.xTrain.toList())
        val nits = ArrayList(data.yTrain.toList())

        if (Logger.DEBUG) Log.d(Logger.tag, "lux: $lux, nits: $nits")

        // A failed training is logged and reported as two empty arrays rather than rethrown, so
        // callers must treat an empty result as failure.
        try {
            // Train the model with the provided data
            model.train(data.fineTune, lux, nits)
        } catch (e: Exception) {
            Log.e(Logger.tag, "runTraining - Training failed with exception - $e")
            // Return empty as the training failed
            return TrainingResult(FloatArray(0), FloatArray(0))
        }

        return TrainingResult(model.deviceLux, model.deviceNits)
    }

    /**
     * There is no try block here, so an exception from model.setBrightnessConfig reaches the
     * caller.
     */
    override fun setBrightnessConfig(config: BrightnessConfigParams): BrightnessConfigResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "setBrightnessConfig")
        val endLux = ArrayList(config.lux.toList())
        val endNits = ArrayList(config.nits.toList())

        model.setBrightnessConfig(endLux, endNits)

        return BrightnessConfigResult(model.deviceLux, model.deviceNits)
    }

    fun storeModelWeights() {
        if (Logger.DEBUG) Log.d(Logger.tag, "storeModelWeights")
        // Saves the model's current deviceLux and deviceNits, so what is stored is whatever the
        // last training, reset or config call left.
        model.save(model.deviceLux, model.deviceNits)
    }

    fun restoreModelWeights() {
        if (Logger.DEBUG) Log.d(Logger.tag, "restoreModelWeights")
        model.restore(false)
    }
}
