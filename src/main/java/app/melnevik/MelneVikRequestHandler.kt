/*
 * Serves CARTOON_GAN requests that arrive as Android Messages by supplying the hooks that
 * AiRequestHandler calls. parseParams turns the Bitmap stored under "input_image" into a
 * MelneVikParams2. For request type 1, handleRequest runs it through MelneVikProcessor.
 * buildResponse then returns the processed image under "output_image". A bundle without that
 * bitmap, or any other request type, raises IllegalArgumentException.
 */
package app.melnevik

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import aiservice.messenger.AiRequestHandler
import app.coroutines.CoroutineScopeHolder
import calvotra.MelneVikParams2
import calvotra.MelneVikResult2
import calvotra.WallpaperClassifier
import com.motorola.aiservices.domain.model.AiUseCase

class MelneVikRequestHandler(
    private val melneVik: MelneVikProcessor,
    private val parser: WallpaperClassifier,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<Any, Any>(scopeProvider) {

    /**
     * Every request type resolves to the same use case. Unsupported types are rejected later, in
     * handleRequest.
     */
    override fun resolveUseCase(requestType: Int) = AiUseCase.CARTOON_GAN

    override fun parseParams(data: Bundle): Any {
        // A missing "input_image" key gives null, which falls through to the exception.
        return data.getParcelable<Bitmap>("input_image")?.let(::MelneVikParams2)
            ?: throw IllegalArgumentException("Parameters are not valid")
    }

    override suspend fun handleRequest(requestType: Int, params: Any, context: Message): Any {
        return when (requestType) {
            1 -> {
                // The cast depends on parseParams having built a MelneVikParams2.
                val p: MelneVikParams2 = params as MelneVikParams2
                melneVik.process(p)
            }
            else -> {
                throw IllegalArgumentException("Invalid request")
            }
        }
    }

    override fun buildResponse(request: Any, response: Any): Bundle {
        // For type 1, handleRequest always returns a MelneVikResult2.
        val res = response as MelneVikResult2
        return bundleOf(
            "output_image" to res.image
        )
    }

    override val intentAction: String
        get() = "com.motorola.aiservice.CARTOON_GAN"
}
