package com.motorola.aiservices.domain.melnevik.model

import android.graphics.Bitmap

/**
 * The results of performing MelneVik.
 * @param image output image
 */
data class MelneVikResult(
    val image: Bitmap
)
