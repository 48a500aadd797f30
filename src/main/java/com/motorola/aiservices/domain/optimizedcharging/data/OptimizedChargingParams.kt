package com.motorola.aiservices.domain.optimizedcharging.data

/**
 * Input for the learning module, holding only the charger plug-in timestamp.
 */
data class OptimizedChargingParams(
    /** Timestamp when the phone was plugged in */
    val chargerPluginTs: Long
)
