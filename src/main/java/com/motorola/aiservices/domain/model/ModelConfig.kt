/*
 * Immutable settings for one model, typed by this package's enums.
 */
package com.motorola.aiservices.domain.model

/**
 * model and allowPrecisionLoss are nullable, so either may be absent.
 */
data class ModelConfig (
    val model: AiUseCase?,
    val availabilityStatus: ModelStatus,
    val dynamicModules: List<String>,
    val disuseThresholdTime: Long,
    val timeout: Int,
    val memoryUsage: String,
    val prcAvailable: Boolean,
    val priority: Int,
    val preloaded: Boolean,
    val preferredHardware: HardwareComponent,
    val allowPrecisionLoss: Boolean?,
    val doGpuSerialization: Boolean,
    val version: String
)
