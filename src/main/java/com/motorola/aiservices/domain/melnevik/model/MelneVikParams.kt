package com.motorola.aiservices.domain.melnevik.model

import android.graphics.Bitmap

/**
 * The necessary params to perform the MelneVik. For the execution of
 * MelneVik is required to pass 1 image in a Bitmap type
 * @param image input image
 */
data class MelneVikParams(
    val image: Bitmap
)
