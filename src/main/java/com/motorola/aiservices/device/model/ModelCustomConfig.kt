/*
 * Per-model configuration in which only model and version are required; every other setting is
 * nullable and may be absent.
 */
package com.motorola.aiservices.device.model

data class ModelCustomConfig(
    val model: String,
    val availability: Int?,
    val dynamicModules: List<String>?,
    val timeout: Int?,
    val memoryUsage: String?,
    val prcAvailable: Int?,
    val priority: Int?,
    val preloaded: Int?,
    val preferredHardware: String?,
    val allowPrecisionLoss: Int?,
    val doGpuSerialization: Int?,
    val version: String
)
