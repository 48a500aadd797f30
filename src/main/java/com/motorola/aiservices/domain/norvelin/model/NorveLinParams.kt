package com.motorola.aiservices.domain.norvelin.model

import android.graphics.Bitmap

/**
 * Unlike MisaRoParams, carries no reference image and no model type string.
 */
data class NorveLinParams(
    val contentImage: Bitmap,
    val definitionType: DefinitionType
)
