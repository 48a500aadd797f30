package com.motorola.aiservices.controller.objectdetection.model

import android.graphics.Bitmap
import android.os.Bundle

/**
 * Parser for Object Detection incoming parameters.
 *
 */
class ObjectDetectionParser {
    /**
     * Parse the input Bundle to the input [Bitmap].
     *
     * @return the [Bitmap] read from the bundle.
     */
    fun parse(objectDetectionBundle: Bundle): Bitmap {
        // The class loader is set before reading so the Bitmap can be unmarshalled from the
        // bundle.
        objectDetectionBundle.classLoader = this::class.java.classLoader
        // A missing key or non-Bitmap value throws IllegalArgumentException instead of returning
        // null.
        return objectDetectionBundle.getParcelable(BITMAP_KEY, Bitmap::class.java)
            ?: throw IllegalArgumentException("Invalid Bitmap parameter")
    }

    companion object {
        private const val BITMAP_KEY = "content"
    }
}
