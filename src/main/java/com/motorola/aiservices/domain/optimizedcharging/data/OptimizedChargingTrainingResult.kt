package com.motorola.aiservices.domain.optimizedcharging.data

/** The result of the training module: information stating if the data was stored or not */
data class OptimizedChargingTrainingResult(
    /** True if the data has been stored, false otherwise */
    val saved: Boolean
)
