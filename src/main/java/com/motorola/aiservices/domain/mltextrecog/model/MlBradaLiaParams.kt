/*
 * Bundles an image with its rotation and script family for text recognition.
 */
package com.motorola.aiservices.domain.mltextrecog.model

import android.graphics.Bitmap

data class MlBradaLiaParams(
    val image: Bitmap,
    val rotation: Int,
    val language: MlBradaLiaLanguage,
)
