/*
 * Implements the hooks of a generic request handler for style transfer. parseParams builds
 * parameters from a request bundle, handleRequest runs them by request type, and buildResponse
 * packs the result into a bundle. Parameters need a model type that matches a configured option,
 * which falls back to the default option's model when absent, plus content and reference bitmaps.
 * The reply carries the stylized image and repeats the model type.
 */
package app.misaro

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.velmetro.MisaRoOptions
import app.dramevio.MisaRoParams as MisaRoParams2
import app.dramevio.MisaRoResult as MisaRoResult2
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.domain.model.AiUseCase

class MisaRoHandler(
    private val misaRo: MisaRoExecutor,
    private val parser: MisaRoOptions,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<MisaRoParams2, MisaRoResult2>(scopeProvider) {

    override val intentAction: String = INTENT_ACTION

    /**
     * The request type is ignored here: every request maps to the same use case.
     */
    override fun resolveUseCase(requestType: Int): AiUseCase = AiUseCase.STYLE_TRANSFER

    override fun parseParams(bundle: Bundle): MisaRoParams2 {
        var modelType = bundle.getString("model_type")
        val options = parser.getMisaRoModelOptions()
        // A default model is required even when the bundle names one.
        val defaultOption = options.first { it.isDefault }
        if (modelType == null) {
            modelType = defaultOption.modelName
        }
        val isValidModelName = options.any {
            it.modelName == modelType
        }
        if (!isValidModelName) {
            throw IllegalArgumentException("Model type is not valid")
        }
        val contentImage = bundle.getParcelable<Bitmap>("content_image")
        val referenceImage = bundle.getParcelable<Bitmap>("reference_image")
        // Both bitmaps are required. They are checked after the model name, so an invalid model is
        // reported first.
        if (contentImage == null || referenceImage == null) {
            throw IllegalArgumentException("Parameters are not valid")
        }
        return MisaRoParams2(
            contentImage,
            referenceImage,
            modelType
        )
    }

    override fun buildResponse(params: MisaRoParams2, result: MisaRoResult2): Bundle {
        val misaRoParams = params as MisaRoParams2
        val misaRoResult = result as MisaRoResult2
        return bundleOf(
            "result" to misaRoResult.stylizedImage,
            "model_type" to misaRoParams.modelType
        )
    }

    override suspend fun handleRequest(
        requestType: Int,
        params: MisaRoParams2,
        message: Message
    ): MisaRoResult2 {
        val misaRoParams = params as MisaRoParams2
        // Request types 1, 2 and 3 select the plain, background and foreground variants; any other
        // value throws.
        return when (requestType) {
            1 ->
                misaRo.applyMisaRo(misaRoParams)

            2 ->
                misaRo.applyBackgroundMisaRo(misaRoParams)

            3 ->
                misaRo.applyForegroundMisaRo(misaRoParams)

            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    companion object {
        private const val INTENT_ACTION = "com.motorola.aiservice.STYLE_TRANSFER"
    }
}
