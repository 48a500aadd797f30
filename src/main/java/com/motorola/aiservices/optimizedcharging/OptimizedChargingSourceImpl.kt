/*
 * Adapts OptimizedChargeModel to the ChargingPredictor interface. Load, release, reset and
 * plug-out updates are forwarded straight to the model, and the model's outputs are packed into
 * OptimizedChargingResult2 objects with PEStatus codes. Only predict can report failure, and it
 * does so when the predicted timestamp is not positive. The pattern and last-charging queries
 * report success whatever the model returns. isLoaded just reads the model's init flag.
 */
package com.motorola.aiservices.optimizedcharging

import android.util.Log
import app.charging2.ChargingData2
import app.charging2.ChargingPredictor
import app.charging2.OptimizedChargingResult2
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel

/**
 * Exposes the optimized charging model as a prediction source
 */
class OptimizedChargingSourceImpl(private val model: OptimizedChargeModel) : ChargingPredictor {

    override fun isLoaded(): Boolean
        = model.isInitComplete

    override suspend fun load() {
        Logger.apply {
            if (DEBUG) {
                Log.d(tag, "Load OC model")
            }
        }
        model.init()
    }

    override fun predict(chargerPluginTs: Long): OptimizedChargingResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "Check prediction from OC model for pluginTime $chargerPluginTs")
        val predictedTime = model.predict(chargerPluginTs)
        // A predicted plug-out time of zero or below counts as failure. A result of 0 gives
        // PE_FAILED (1) with code 101. A result of 1,700,000 gives PE_SUCCESS (0) with
        // PE_STATUS_NONE (0).
        val status = if (predictedTime <= 0) PEStatus.PE_FAILED else PEStatus.PE_SUCCESS
        val statusCode = if (predictedTime <= 0) PEStatus.PE_STATUS_PREDICT_OP_FAILED else PEStatus.PE_STATUS_NONE

        // The raw predicted time is returned as chargerPlugOutTs even when prediction fails, so
        // callers have to check status.
        return OptimizedChargingResult2(
            status = status,
            statusCode = statusCode,
            chargerPlugOutTs = predictedTime
        )

    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "Released OC model")
        model.release()
    }

    override fun getUserPatterns(): OptimizedChargingResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "Invoking the OC model to get user pattern")
        // Each model pattern is converted into a fresh ArrayList. An empty pattern list still
        // produces PE_SUCCESS.
        val patternList = model.userPatterns.mapTo(ArrayList()) { chargingPattern ->
            chargingPattern.toBatteryChargeUserPattern() }
        return OptimizedChargingResult2(
            status = PEStatus.PE_SUCCESS,
            statusCode = PEStatus.PE_STATUS_NONE,
            userPatterns = patternList
        )
    }

    override fun resetModel() {
        if (Logger.DEBUG) Log.d(Logger.tag, "Resetting the OC model")
        model.reset()
    }

    override fun updateChargerPlugOut() {
        if (Logger.DEBUG) Log.d(Logger.tag, "Updating OC model of plug out")
        model.updateChargerPlugOut()
    }

    override fun getLastChargingData(): OptimizedChargingResult2 {
        if (Logger.DEBUG) Log.d(Logger.tag, "Invoking the OC model to get last charging info")
        // When the model has no last charging record, lastChargingData is null but the status is
        // still success.
        val lastChargingInfo = model.lastChargingDataInstance?.let {
            ChargingData2().also { chargingData2 ->
                chargingData2.startTs = it.startTs
                chargingData2.endTs = it.endTs
                chargingData2.startTime = it.startTime
                chargingData2.endTime = it.endTime
                // The model's startLevel and endLevel map to startBatteryLevel and endBatteryLevel
                // in ChargingData2.
                chargingData2.startBatteryLevel = it.startLevel
                chargingData2.endBatteryLevel = it.endLevel
            }
        }
        return OptimizedChargingResult2(
            status = PEStatus.PE_SUCCESS,
            statusCode = PEStatus.PE_STATUS_NONE,
            lastChargingData = lastChargingInfo
        )
    }
}
