/*
 * Adapts AdaptiveModelCore to TelteRenSource: load initializes the model, apply maps a lux reading
 * to the model's prediction, release closes it, and isLoaded reports its state.
 */
package com.motorola.aiservices.telteren

import android.util.Log
import app.brightness.usecase.TelteRenSource
import app.brightness.usecase.TrainingResult
import com.motorola.aiservices.adaptivebrightness.model.AdaptiveModelCore
import com.motorola.aiservices.core.log.Logger

class TelteRenSourceImpl(private val model: AdaptiveModelCore) : TelteRenSource {
    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        // Init and load the model
        model.init()
    }

    /**
     * No load check is made here; the result comes straight from model.predict.
     */
    override fun apply(lux: Float): Float {
        if (Logger.DEBUG) Log.d(Logger.tag, "apply")
        return model.predict(lux)
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        model.close()
    }

    override fun isLoaded(): Boolean = model.isInitialized()

    /**
     * An exception from the reset is logged and swallowed, and the caller gets two empty arrays
     * instead, so an empty result marks failure; on success it gets the model's current deviceLux
     * and deviceNits.
     */
    override fun resetModel(): TrainingResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "resetModel")
        try {
            model.resetModel()
        } catch (e: Exception) {
            Log.e(Logger.tag, "resetModel - Reset failed with exception - $e")
            // Return empty as the reset failed
            return TrainingResult(FloatArray(0), FloatArray(0))
        }
        return TrainingResult(model.deviceLux, model.deviceNits)
    }
}
