package com.motorola.aiservices.domain.misaro.model

import android.graphics.Bitmap

/**
 * Result from style transfer operation
 */
data class MisaRoResult(
    val stylizedImage: Bitmap,
)
