/*
 * Reads a Bitmap and a float from a request Bundle to build controller-layer AlriLinParams.
 */
package com.motorola.aiservices.controller.alrilin.model

import android.graphics.Bitmap
import android.os.Bundle

class AlriLinParser {

    fun parse(alriLinBundle: Bundle): AlriLinParams {
        // Sets the class loader before any read, so the Bitmap parcelable is unparcelled with this
        // class's loader.
        alriLinBundle.classLoader = AlriLinParser::class.java.classLoader
        val image = alriLinBundle.getParcelable<Bitmap>(
            BITMAP_KEY
        ) ?: throw IllegalArgumentException("Invalid AlriLinParams parameter")
        // Bundle.getFloat returns 0f when the key is absent, so a missing ratio becomes 0f rather
        // than an error.
        val expandRatio = alriLinBundle.getFloat(ADAPTIVE_KEY)
        return AlriLinParams(
            image = image,
            expandRatio = expandRatio
        )
    }

    private companion object {
        private const val BITMAP_KEY = "image"
        private const val ADAPTIVE_KEY = "adaptive_key"
    }
}
