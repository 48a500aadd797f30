/*
 * Output wrapper holding the single bitmap produced by an AlriLin request.
 */
package com.motorola.aiservices.domain.alrilin.model

import android.graphics.Bitmap

data class AlriLinResult(
    val result: Bitmap,
)
