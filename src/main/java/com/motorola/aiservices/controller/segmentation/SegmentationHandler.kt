/*
 * Handles segmentation requests by overriding the hooks of SecureMessageHandler.
 * SegmentationParser turns the request Bundle into the input Bitmap. The message code chooses sky
 * or background segmentation on the Segmentation dependency, and the output Bitmap is returned
 * under the "result" key. resolveUseCase maps the same codes to a FeatureType.
 */
package com.motorola.aiservices.controller.segmentation

import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.os.bundleOf
import app.messaging.SecureMessageHandler
import app.models.config.FeatureType
import com.motorola.aiservices.controller.segmentation.model.SegmentationParser
import scope.ScopeProvider

class SegmentationHandler(
    private val segmentation: Segmentation,
    private val parser: SegmentationParser,
    scopeProvider: ScopeProvider
) : SecureMessageHandler<Bitmap, Bitmap>(scopeProvider) {

    /**
     * Code 1 calls runDraveFen and code 2 calls runBackgroundSegmentation. Any other code, such as
     * 3, throws IllegalArgumentException before either operation runs.
     */
    override suspend fun handleRequest(what: Int, params: Bitmap): Bitmap = when (what) {
        MSG_APPLY_SKY_SEGMENTATION -> {
            segmentation.runDraveFen(input = params)
        }
        MSG_APPLY_BKG_SEGMENTATION -> {
            segmentation.runBackgroundSegmentation(input = params)
        }
        else -> {
            throw IllegalArgumentException("Invalid request")
        }
    }

    override fun parseParams(bundle: Bundle): Bitmap {
        return parser.parse(bundle)
    }

    /**
     * Only the result goes into the Bundle; the input bitmap is not sent back.
     */
    override fun buildResponse(params: Bitmap, result: Bitmap): Bundle {
        val bundle = bundleOf(
            RESULT_DATA to result
        )
        return bundle
    }

    /**
     * This must accept the same codes as handleRequest. A code added to only one of the two would
     * throw here or there.
     */
    override fun resolveUseCase(what: Int): FeatureType = when(what) {
        MSG_APPLY_SKY_SEGMENTATION -> FeatureType.SKY_SEGMENTATION
        MSG_APPLY_BKG_SEGMENTATION -> FeatureType.BACKGROUND_SEGMENTATION
        else -> throw IllegalArgumentException("Invalid request")
    }

    override val intentAction: String
        get() = INTENT_ACTION

    companion object {
        const val MSG_APPLY_SKY_SEGMENTATION = 1
        const val MSG_APPLY_BKG_SEGMENTATION = 2
        const val RESULT_DATA = "result"
        const val INTENT_ACTION = "com.motorola.aiservice.SEGMENTATION"
    }
}
