/*
 * Wraps the learning data records used to train optimized charging.
 */
package com.motorola.aiservices.domain.optimizedcharging.data

import com.motorola.aiservices.domain.contextengine.LearningData

/**
 * The data field is a mutable ArrayList, not a read-only List.
 */
data class OptimizedChargingTrainingParams(
    /** Last learning data. */
    val data: ArrayList<LearningData>
)
