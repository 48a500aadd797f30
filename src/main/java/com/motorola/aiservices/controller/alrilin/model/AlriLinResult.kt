/*
 * Controller-layer AlriLin output holding a single result bitmap.
 */
package com.motorola.aiservices.controller.alrilin.model

import android.graphics.Bitmap

data class AlriLinResult(
    val image: Bitmap
)
