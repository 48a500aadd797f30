/*
 * Holds a page bitmap with its output size and cropping flags, as parsed from the client's bundle.
 */
package com.motorola.aiservices.controller.aicropping.model

import android.graphics.Bitmap

data class AiCroppingParams(
    val bmp: Bitmap,
    val outputWidth: Int,
    val outputHeight: Int,
    val singlePage: Boolean,
    val resize: Boolean,
    val coordinatesAsMargin: Boolean,
    val returnAllBbs: Boolean
)
