/*
 * Pulls the request's image out of a Bundle as a Bitmap, choosing the read path by Android
 * version.
 */
package com.motorola.aiservices.controller.segmentation.model

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.motorola.aiservices.controller.aicropping.model.BundleReader

/**
 * Segmentation Parser class that reads the image from a request bundle
 */
class SegmentationParser {

    fun parse(draveFen: Bundle): Bitmap {

        // Android 13+ reads through BundleReader.getImage.
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleReader.getImage(draveFen) as Bitmap?
        } else {
            // The safe cast turns a non-Bitmap value under "image" into null.
            draveFen.getParcelable<Parcelable>(IMAGE_KEY) as? Bitmap
        }

        // A missing or wrongly typed image throws instead of returning null.
        return bitmap ?: throw IllegalArgumentException("Parameter is not valid")
    }

    companion object {
        private const val IMAGE_KEY = "image"
    }
}
