package com.motorola.aiservices.controller.wrinkleremoval.model

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.motorola.aiservices.controller.aicropping.model.BundleReader

/**
 * Parses a bundle containing wrinkle removal parameters.
 * This class is responsible for extracting and validating the input bundle
 * to retrieve the required image for wrinkle removal operations.
 */
class WrinkleRemovalParser {
    /**
     * Parses the provided bundle and extracts the image required for wrinkle removal.
     *
     * @param wrinkleRemoval The bundle containing the wrinkle removal parameters.
     * @return The parsed [Bitmap] image.
     * @throws IllegalArgumentException If the bundle does not contain a valid image parameter.
     */
    fun parse(wrinkleRemoval: Bundle): Bitmap {
        // On API 33 (TIRAMISU) and later the image is read through BundleReader.getImage, because
        // the untyped getParcelable(String) is deprecated from that release.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleReader.getImage(wrinkleRemoval)
        } else {
            // as? turns a value of the wrong type under "image" into null instead of a
            // ClassCastException.
            wrinkleRemoval.getParcelable<Parcelable>(IMAGE_KEY) as? Bitmap
        }

        // A missing key and a non-Bitmap value end the same way, in IllegalArgumentException.
        return parcelable as Bitmap?
            ?: throw IllegalArgumentException("Parameter is not valid")
    }

    companion object {
        private const val IMAGE_KEY = "image" // Key to access the image parameter in the bundle
    }
}
