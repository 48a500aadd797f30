/*
 * Raw per-model settings, held as integer codes and strings, that ModelConfigMapper turns into the
 * domain ModelConfig.
 */
package com.motorola.aiservices.device.model

data class ModelConfig(
    val model: String,
    val availability: Int,
    val dynamicModules: List<String>,
    val disuseThresholdTime: Long,
    val timeout: Int,
    val memoryUsage: String,
    val prcAvailable: Int?,
    val priority: Int,
    val preloaded: Int,
    val preferredHardware: String,
    val allowPrecisionLoss: Int?,
    val doGpuSerialization: Int?,
    val version: String
)
