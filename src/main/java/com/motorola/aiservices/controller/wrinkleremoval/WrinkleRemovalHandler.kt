package com.motorola.aiservices.controller.wrinkleremoval

import android.graphics.Bitmap
import android.os.Bundle

import androidx.core.os.bundleOf

import app.messaging.SecureMessageHandler
import app.models.config.FeatureType

import com.motorola.aiservices.controller.wrinkleremoval.model.WrinkleRemovalParser

import scope.ScopeProvider

/**
 * Handler for processing wrinkle removal requests.
 *
 * This handler processes a request to remove wrinkles from a given image.
 * It uses the [WrinkleRemoval] interface to perform the actual image processing.
 *
 * @property wrinkleRemoval The interface used to apply wrinkle removal operations.
 * @property parser The parser used to extract and validate input data from the incoming bundle.
 * @param scopeProvider The scope provider for coroutine context.
 */
internal class WrinkleRemovalHandler(
    private val wrinkleRemoval: WrinkleRemoval,
    private val parser: WrinkleRemovalParser,
    scopeProvider: ScopeProvider
) : SecureMessageHandler<Bitmap, Bitmap>(scopeProvider) {
    /**
     * The use case type corresponding to wrinkle removal.
     */
    override fun resolveUseCase(what: Int): FeatureType {
        // Every message id maps to WRINKLE_REMOVAL; the id is checked only later, in
        // handleRequest.
        return FeatureType.WRINKLE_REMOVAL
    }

    /**
     * Handles wrinkle removal requests using the provided parameters.
     *
     * @param what The request identifier.
     * @param params The input image to process.
     * @return The processed image with wrinkles removed.
     * @throws IllegalArgumentException If the request identifier is invalid.
     */
    override suspend fun handleRequest(what: Int, params: Bitmap): Bitmap {
        // Only MSG_APPLY_WRINKLE_REMOVAL (1) is served; any other id throws
        // IllegalArgumentException after the bundle was already parsed.
        return when (what) {
            MSG_APPLY_WRINKLE_REMOVAL -> wrinkleRemoval.runWrinkleRemoval(params)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    /**
     * Parses the incoming bundle to extract the input image.
     *
     * @param bundle The input bundle containing the image data.
     * @return The parsed image as a [Bitmap].
     * @throws IllegalArgumentException If the input is invalid.
     */
    override fun parseParams(bundle: Bundle): Bitmap {
        // Throws IllegalArgumentException when the bundle has no Bitmap under the image key.
        return parser.parse(bundle)
    }

    /**
     * Builds the response bundle containing the processed image.
     *
     * @param params The input image.
     * @param result The processed image.
     * @return A [Bundle] containing the result.
     */
    override fun buildResponse(params: Bitmap, result: Bitmap): Bundle {
        // The input bitmap is not echoed back; the response carries only the processed image under
        // "result".
        return bundleOf(RESULT_DATA to result)
    }

    /**
     * The action string used to identify wrinkle removal intents.
     */
    override val intentAction: String
        get() = INTENT_ACTION

    /**
     * MSG_APPLY_WRINKLE_REMOVAL, RESULT_DATA and INTENT_ACTION are shared with clients, so
     * changing a value here breaks callers that still use the old one.
     */
    companion object {
        /**
         * Message identifier for applying wrinkle removal.
         */
        const val MSG_APPLY_WRINKLE_REMOVAL: Int = 1

        /**
         * Key for the resulting image in the response bundle.
         */
        const val RESULT_DATA: String = "result"

        /**
         * The action string used to identify wrinkle removal intents.
         */
        const val INTENT_ACTION: String = "com.motorola.aiservice.WRINKLE_REMOVAL"
    }
}
