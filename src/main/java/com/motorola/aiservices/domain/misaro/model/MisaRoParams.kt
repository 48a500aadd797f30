package com.motorola.aiservices.domain.misaro.model

import android.graphics.Bitmap

/**
 * Parameters for style transfer
 *
 * @property contentImage Content image to be stylized
 * @property referenceImage Reference image
 * @property modelType Type of model for style transfer
 */
data class MisaRoParams(
    val contentImage: Bitmap,
    val referenceImage: Bitmap,
    val modelType: String,
)
