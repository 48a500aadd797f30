package com.motorola.aiservices.domain.misaro.model

/**
 * Domain model representing available style transfer model options
 */
data class MisaRoModelOption(
    val modelName: String,
    val isDefault: Boolean,
)
