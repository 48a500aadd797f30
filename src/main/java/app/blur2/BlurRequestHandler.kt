/*
 * Connects the blur feature to the shared message handler: the parser turns bundles into
 * BlurParams, request code 1 runs BlurProcessor, and the result image goes back in a reply bundle.
 */
package app.blur2

import aiservice.messenger.AiRequestHandler
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.blur.model.BlurParams
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.blur.model.BlurResult
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Handles [Message] requests for the Blur feature and routes them to [BlurProcessor].
 */
internal class BlurRequestHandler(
    private val blurEffect: BlurProcessor,
    private val parser: BlurParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<BlurParams, BlurResult>(scopeProvider) {

    override val intentAction: String = "com.motorola.aiservice.BLUR"

    override fun parseParams(bundle: Bundle): BlurParams = parser.parse(bundle)

    /**
     * Returns BLUR for any code, including codes that handleRequest rejects.
     */
    override fun resolveUseCase(what: Int): AiUseCase = when (what) {
        1 -> AiUseCase.BLUR
        else -> AiUseCase.BLUR
    }

    /**
     * Only code 1 is served; any other code, for example what = 2, throws IllegalArgumentException
     * even though resolveUseCase maps it to BLUR.
     */
    override suspend fun handleRequest(what: Int, params: BlurParams, msg: Message): BlurResult = when (what) {
        1 -> blurEffect.blur(params)
        else -> throw IllegalArgumentException("Invalid request")
    }

    /**
     * The reply holds only the blurred image, under the key result.
     */
    override fun buildResponse(params: BlurParams, result: BlurResult): Bundle =
        bundleOf("result" to result.image)
}
