/*
 * Turns messenger requests into text recognition calls. parseParams builds BradaLiaParams from the
 * incoming Bundle, handleRequest passes them to TextRecognizer, and buildResponse packs a
 * successful BradaLiaResult into a reply Bundle. handleRequest and buildResponse both cast their
 * params to BradaLiaParams, so they depend on getting the object that parseParams built.
 */
package app.bradalia

import aiservice.messenger.AiRequestHandler
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.core.exception.ModelInternalException
import com.motorola.aiservices.domain.model.AiUseCase
import text.recognition.HarClassifier
import text.recognition.BradaLiaParams
import text.recognition.BradaLiaResult
import text.recognition.TextRecognitionStatus

/**
 * Handler for text recognition.
 */
class TextRecognitionHandler(
    private val textRecognition: TextRecognizer,
    private val parser: HarClassifier,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<Any?, Any?>(scopeProvider) {
    override val intentAction: String
        get() = "com.motorola.aiservice.TEXT_RECOGNITION"

    /**
     * Only RECOGNIZE_TEXT is served and any other code throws. params must already be the
     * BradaLiaParams built by parseParams.
     */
    override suspend fun handleRequest(what: Int, params: Any?, message: Message): Any? = when (what) {
        RECOGNIZE_TEXT -> textRecognition.recognize(params as BradaLiaParams)
        else -> throw IllegalArgumentException("Invalid request")
    }

    override fun parseParams(bundle: Bundle): Any? {
        // A missing "image" rejects the request before any recognition runs. Rotation defaults to
        // 0, and language may be null, which TextRecognizer maps to LATIN.
        val image = bundle.getParcelable<Bitmap>("image") ?: throw IllegalArgumentException("Parameters are not valid")
        val rotation = bundle.getInt("rotation", 0)
        val language = bundle.getString("language")
        return BradaLiaParams(image, rotation, language)
    }

    override fun buildResponse(params: Any?, result: Any?): Bundle {
        params as BradaLiaParams
        val response = result as BradaLiaResult
        // Only SUCCESS gives a Bundle. Any other status becomes a ModelInternalException with the
        // status message, so a failure never returns partial text.
        when (response.status) {
            TextRecognitionStatus.SUCCESS -> {
                return bundleOf("recognized_text" to response.text).apply {
                    // "recognized_blocks" is left out when the result has no blocks, so readers of
                    // the reply must treat that key as optional.
                    response.textBlocks?.let { blocks ->
                        putParcelableArrayList("recognized_blocks", blocks)
                    }
                }
            }
            else -> throw ModelInternalException(response.status.message)
        }
    }

    /**
     * The result is the same use case whatever the value of what.
     */
    override fun resolveUseCase(what: Int) = AiUseCase.ML_TEXT_RECOGNITION

    companion object {
        const val RECOGNIZE_TEXT = 1
    }
}
