/*
 * Input bundle pairing a source bitmap with a float expand ratio.
 */
package com.motorola.aiservices.domain.alrilin.model

import android.graphics.Bitmap

data class AlriLinParams(
    val image: Bitmap,
    val expandRatio: Float,
)
