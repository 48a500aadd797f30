package com.motorola.aiservices.domain.aicropping.model

import android.graphics.Bitmap

/**
 * The input parameters for the AI Cropping Tasks
 *
 * @param bmp The {@link Bitmap} object to be processed.
 * @param coordinatesAsMargin If it is true, coordinates are margins.
 */
data class AiCroppingParams(
    val bmp: Bitmap,
    val outputWidth: Int,
    val outputHeight: Int,
    val singlePage: Boolean,
    val resize: Boolean,
    val coordinatesAsMargin: Boolean,
    val returnAllBbs: Boolean,
)
