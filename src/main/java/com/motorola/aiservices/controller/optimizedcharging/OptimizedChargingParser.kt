package com.motorola.aiservices.controller.optimizedcharging

import android.os.Bundle

import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingParams
import com.motorola.aiservices.core.annotation.HardCouplingLogic

/**
 * Parses the input bundle from the client and extracts the request parameters.
 */
class OptimizedChargingParser {
    @HardCouplingLogic
    fun parse(bundle: Bundle): OptimizedChargingParams {
        // Bundle.getLong returns 0L when the key is absent or not a Long, so a missing plug-in
        // timestamp reaches the request as 0.
        return OptimizedChargingParams(chargerPluginTs = bundle.getLong(KEY_CHARGER_PLUGIN_TS))
    }

    /**
     * Defines the parameters that must be sent by the client in the request bundle.
     */
    companion object {
        internal const val KEY_CHARGER_PLUGIN_TS = "chargerPluginTs"
    }
}
