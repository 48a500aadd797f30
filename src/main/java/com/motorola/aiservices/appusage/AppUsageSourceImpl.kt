/*
 * Adapts an AppUsageModel to the AppUsageSource interface. Load, isLoaded, release and reset go
 * straight to the model. Predict wraps either the model's predicted apps or its PredictException
 * in an AppUsageResult, so callers read outcomes from status fields rather than from exceptions.
 */
package com.motorola.aiservices.appusage

import android.util.Log
import app.usage.learning.AppUsageResult
import app.usage.learning.AppUsageSource
import app.usage.learning.PredictParams
import com.motorola.aiservices.appusage.model.AppUsageModel
import com.motorola.aiservices.appusage.model.PredictException
import com.motorola.aiservices.core.log.Logger

class AppUsageSourceImpl(private val model: AppUsageModel) : AppUsageSource {
    override suspend fun load() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "Load AppUsage model")
        }
        model.init()
    }

    override fun isLoaded(): Boolean = model.isInitComplete

    override fun release() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "Released AppUsage model")
        }
        model.release()
    }

    override fun resetModel() {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "Resetting the AppUsage model")
        }
        model.reset()
    }

    override fun predict(params: PredictParams): AppUsageResult {
        // Only PredictException is caught; any other exception thrown by the model passes on to
        // the caller.
        return try {
            val result = model.predict(params)
            // On success, both status and statusCode are 0 (PE_SUCCESS and PE_STATUS_NONE).
            AppUsageResult(status = AppUsageStatus.PE_SUCCESS,
                statusCode = AppUsageStatus.PE_STATUS_NONE,
                predicatedApps = result)
        } catch (ex: PredictException) {
            Log.e(Logger.tag, "predict failed with error:${ex.message}")
            // Translate the model's exception code into the reported status code
            var errorCode = AppUsageStatus.PE_STATUS_LOW_MEMORY
            when (ex.exceptionCode) {
                PredictException.PREDICT_TRAINING_NOT_COMPLETED_EXCEPTION -> {
                    errorCode = AppUsageStatus.PE_STATUS_TRAINING_NOT_COMPLETED
                }

                PredictException.PREDICT_LOW_MEMORY_EXCEPTION -> {}

                else -> {
                    errorCode = AppUsageStatus.PE_STATUS_PREDICT_OP_FAILED
                }
            }
            // A failed result carries no predicted apps, only PE_FAILED and the mapped reason
            // code.
            AppUsageResult(status = AppUsageStatus.PE_FAILED, statusCode = errorCode)
        }
    }
}
