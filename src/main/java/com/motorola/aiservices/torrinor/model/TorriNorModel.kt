package com.motorola.aiservices.torrinor.model

import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.torrinor.ml.Obfuscator
import com.motorola.aiservices.torrinor.ml.SocialNetClassifier
import com.motorola.aiservices.torrinor.ml.SocialNetDetector
import com.motorola.aiservices.torrinor.ml.SocialUnknownNetClassifier
import com.motorola.aiservices.core.log.Logger
import image.BitmapUtils
import java.io.IOException
import app.obfuscation.SensitiveAreas
import com.motorola.aiservices.domain.torrinor.model.SocialMedia
import app.obfuscation.SocialNetworkClassification
import app.obfuscation.SocialNetworkPreDetection

class TorriNorModel(
    var classifier: SocialNetClassifier,
    var unknownClassifier: SocialUnknownNetClassifier,
    var detector: SocialNetDetector,
    val obfuscator: Obfuscator
) {
    fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification {
        // Landscape input is never classified and is reported as unsupported under the name
        // "Unknown".
        if (bitmap.width > bitmap.height){
            return SocialNetworkClassification(false, "Unknown")
        }

        val bitmapAux = BitmapUtils.resize(bitmap, DEFAULT_WIDTH,DEFAULT_HEIGHT)
        // Remains -1 when the gate rejects the image, and that value is what then goes to
        // fromSocialNetId.
        var socialNetworkIndex: Int? = -1

        if (unknownClassifier.applyPrediction(bitmapAux)) {
            socialNetworkIndex = classifier.applyPrediction(bitmapAux)
        }

        val socialNetworkName = try {
            SocialMedia.fromSocialNetId(socialNetworkIndex).name
        } catch (e: IOException) {
            Log.e(Logger.tag, e.message.toString())
            "Unknown"
        }
        // Support is decided by comparing names, so any network whose name is not "Unknown" counts
        // as supported.
        val isSocialNetwork = socialNetworkName != "Unknown"

        return SocialNetworkClassification(
            isSupported = isSocialNetwork,
            socialNetworkName = socialNetworkName
        )
    }

    fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        preDetection: SocialNetworkPreDetection
    ): SensitiveAreas {
        if (bitmap.width > bitmap.height) return SensitiveAreas(emptyList(), emptyList(), emptyList(), emptyList())
        val isLandscape =
            classification.socialNetworkName == SocialMedia.LinkedIn.name ||
                classification.socialNetworkName == SocialMedia.X.name

        // The mode comes from the earlier classification's name; for example, "LinkedIn" gives 2
        // and any other name gives 1.
        val socialNetworkIndex = if (isLandscape) 2 else 1
        val bitmapAux = BitmapUtils.resize(bitmap, DEFAULT_WIDTH,DEFAULT_HEIGHT)
        // Boxes come from preDetection and are not detected again here, so they must belong to
        // this same bitmap.
        val obfuscation = obfuscator.getSensitiveAreas(bitmapAux, preDetection.yoloDetections, socialNetworkIndex)
        return obfuscation
    }

    suspend fun obfuscate(bmp: Bitmap): Bitmap {
        // Landscape bitmaps are returned unchanged
        if (bmp.width > bmp.height) return bmp

        // Preprocess bitmap
        val bitmapAux = BitmapUtils.resize(bmp, DEFAULT_WIDTH,DEFAULT_HEIGHT)

        // The social network classifier only runs when the unknown classifier accepts the content
        var socialNetworkIndex: Int? = -1

        if (unknownClassifier.applyPrediction(bitmapAux)) {
            socialNetworkIndex = classifier.applyPrediction(bitmapAux)
        }

        // Repeats the classification gate from classifySocialNetwork, but here it maps the raw
        // index instead of comparing names.
        val isLandscape = SocialMedia.fromSocialNetId(socialNetworkIndex) == SocialMedia.LinkedIn ||
            SocialMedia.fromSocialNetId(socialNetworkIndex) == SocialMedia.X
        val socialNetworkIndexAux = if (isLandscape) 2 else 1

        val sizeTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(sizeTag, "bitmap size:${bmp.width}")
        }
        val bbs = detector.applyPrediction(bitmapAux)
        val out = obfuscator.getSensitiveAreas(bitmapAux, bbs, socialNetworkIndexAux)

        val areasTag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(areasTag, "Sensitive Areas${out.sensitiveIconsAndTexts.toTypedArray()}")
        }
        val res = obfuscator.blurCrop(bitmapAux, out.sensitiveIconsAndTexts)
        // Blurring happens on the 1080x2400 copy, which is then scaled back to the input size; for
        // example, a 720x1600 input returns a 720x1600 result.
        val result = BitmapUtils.resize(res, bmp.width, bmp.height)
        return result
    }

    suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection {
        // Landscape bitmaps yield no detections
        if (bitmap.width > bitmap.height) return SocialNetworkPreDetection(false, emptyList())

        // Preprocess bitmap
        val bitmapAux = BitmapUtils.resize(bitmap, DEFAULT_WIDTH,DEFAULT_HEIGHT)

        // Predict bounding boxes
        val bbs  = detector.applyPrediction(bitmapAux)
        // The flag is true exactly when at least one box was detected.
        return SocialNetworkPreDetection(bbs.isNotEmpty(), bbs)
    }

    companion object {
        const val DEFAULT_WIDTH = 1080
        const val DEFAULT_HEIGHT = 2400
    }
}
