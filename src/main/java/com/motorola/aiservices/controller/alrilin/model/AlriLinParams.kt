/*
 * Controller-layer input for AlriLin: a bitmap and an expand ratio.
 */
package com.motorola.aiservices.controller.alrilin.model

import android.graphics.Bitmap

data class AlriLinParams(
    val image: Bitmap,
    val expandRatio: Float
)
