package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger

/**
 * Warms up the super resolution models by running them once on a synthetic bitmap.
 */
internal suspend fun ThemesGenerationModel.coldStartSuperResolution() {

    val inputImage = createSyntheticBitmap()

    // 4x
    val outputImage: Bitmap =
        if (!superResolutionModel4x.isModelLoaded()) {
            Log.e(Logger.tag, "$superResolutionModel4x not loaded!")
            // If the 4x model is not loaded, a fresh synthetic bitmap takes its place, so the
            // width log below still has an output.
            createSyntheticBitmap()
        } else {
            // The result is only logged; running the prediction once is the warm-up.
            superResolutionModel4x.applyPrediction(inputImage)
        }

    // 4x big model
    val outputImage2: Bitmap =
        superResolutionModel4xBig.applyPrediction(inputImage)

    // force outputImage to be used
    if (Logger.DEBUG) Log.d(Logger.tag, "Cold Start SuperRes:${outputImage.width}${outputImage2.width}")
}
