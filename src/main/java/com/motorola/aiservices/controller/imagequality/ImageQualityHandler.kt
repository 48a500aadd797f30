/*
 * Serves image-quality requests as an AiRequestHandler built on the given scope holder. Incoming
 * Bundles become a Bitmap through the parser, the injected ImageQuality scores the bitmap, and the
 * float score goes back in a Bundle under "result".
 */
package com.motorola.aiservices.controller.imagequality

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.imagequality.model.ImageQualityParser
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

class ImageQualityHandler(
    private val imageQuality: ImageQuality,
    private val parser: ImageQualityParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<Bitmap, Float>(scopeProvider) {

    companion object {
        internal const val MSG_RUN_IMAGE_QUALITY = 1
        internal const val KEY_RESULT = "result"
        internal const val INTENT_ACTION = "com.motorola.aiservice.IMAGE_QUALITY"
    }

    override val intentAction: String get() = INTENT_ACTION

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase {
        return AiUseCase.IMAGE_QUALITY
    }

    override fun parseParams(bundle: Bundle): Bitmap {
        return parser.parse(bundle)
    }

    /**
     * The input bitmap is not echoed back; only the score is returned.
     */
    override fun buildResponse(params: Bitmap, result: Float): Bundle {
        return bundleOf().apply {
            putFloat(KEY_RESULT, result)
        }
    }

    override suspend fun handleRequest(what: Int, params: Bitmap, msg: Message): Float {
        // Only code 1 runs scoring; any other code throws IllegalArgumentException.
        return when (what) {
            MSG_RUN_IMAGE_QUALITY -> imageQuality.performImageQuality(params)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }
}
