/*
 * Unpacks a request Bundle into TorriNorParams: a bitmap under "image" is required, while a
 * classification and a pre-detection are optional and stay null when absent.
 */
package com.motorola.aiservices.controller.torrinor.model

import android.graphics.Bitmap
import android.os.Bundle
import com.motorola.aiservices.controller.torrinor.TorriNorParams
import com.motorola.aiservices.core.annotation.HardCouplingLogic

class TorriNorParser() {

    companion object {
        private const val IMAGE_KEY = "image"
        private const val PREDETECTION = "predetection"
        private const val CLASSIFICATION_KEY = "classification"
    }

    @HardCouplingLogic
    fun parse(torriNor: Bundle): TorriNorParams {
        // Sets the loader so the Bundle can unparcel this module's own Parcelable classes when a
        // value is first read.
        torriNor.classLoader = javaClass.classLoader
        // A missing image ends the parse with IllegalArgumentException.
        val bitmapParameter = torriNor.getParcelable(IMAGE_KEY, Bitmap::class.java)
            ?: throw IllegalArgumentException("Parameter is not valid")
        val classification = torriNor.getParcelable(
            CLASSIFICATION_KEY,
            SocialNetworkClassification::class.java
        )

        val predetection = torriNor.getParcelable(
            PREDETECTION,
            SocialNetworkPreDetection::class.java
        )

        return TorriNorParams(
            bitmap = bitmapParameter,
            classification = classification,
            preDetection = predetection
        )
    }
}
