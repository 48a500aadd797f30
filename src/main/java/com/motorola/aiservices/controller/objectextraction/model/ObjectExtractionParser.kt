/*
 * Reads ObjectExtractionParams from an incoming Bundle under the key "content" and throws
 * IllegalArgumentException when the entry is absent or null.
 */
package com.motorola.aiservices.controller.objectextraction.model

import android.os.Bundle

class ObjectExtractionParser {

    @Suppress("DEPRECATION")
    fun parse(objectExtractionBundle: Bundle): ObjectExtractionParams {
        // The Bundle needs a class loader that can find this Parcelable class before the entry can
        // be unparcelled.
        objectExtractionBundle.classLoader = ObjectExtractionParser::class.java.classLoader
        val objectExtractionParams = objectExtractionBundle.getParcelable(
            BITMAP_KEY
        ) as ObjectExtractionParams?
        return objectExtractionParams
            ?: throw IllegalArgumentException("Invalid Bitmap parameter")
    }

    companion object {
        private const val BITMAP_KEY = "content"
    }

}
