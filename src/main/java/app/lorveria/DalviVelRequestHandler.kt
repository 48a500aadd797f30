/*
 * Handles AI zoom requests that arrive as Android messages, as overrides of AiRequestHandler,
 * which receives the coroutine scope holder. parseParams turns the request Bundle into
 * DalviVelParams2. handleRequest runs the zoom through the processor. buildResponse packs the
 * resulting frames and artifact-risk name into a Bundle. handleRequest and buildResponse cast
 * their Any arguments back to DalviVelParams2 and DalviVelResult2, so they must receive what
 * parseParams and handleRequest return.
 */
package app.lorveria

import aiservice.messenger.AiRequestHandler
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import dalvivel.DalviVelParams2
import dalvivel.DalviVelResult2
import dalvivel.AppContextHolder
import com.motorola.aiservices.domain.dalvivel.model.DalviVelFramesNumber
import com.motorola.aiservices.domain.model.AiUseCase

class DalviVelRequestHandler(
    private val dalviVel: DalviVelProcessor,
    private val parser: AppContextHolder,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<Any, Any>(scopeProvider) {

    override val intentAction: String get() {
        return "com.motorola.aiservice.AI_ZOOM"
    }

    override fun resolveUseCase(requestType: Int): AiUseCase {
        return AiUseCase.AI_ZOOM
    }

    override suspend fun handleRequest(requestType: Int, params: Any, message: Message): DalviVelResult2 {
        val dalviVelParams = params as DalviVelParams2

        // Only request type 1 is served; any other type throws IllegalArgumentException.
        return when (requestType) {
            1 -> {
                dalviVel.applyZoom(dalviVelParams)
            }
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun parseParams(bundle: Bundle): DalviVelParams2 {
        // A missing image rejects the request before any other field is read.
        val image = bundle.getParcelable<Bitmap>("image") ?: throw IllegalArgumentException("Parameter is not valid")
        // getNameForUid returns null for an unknown uid, which becomes an empty package name here.
        val clientPackage = parser.context.packageManager.getNameForUid(bundle.getInt("client_uid")).orEmpty()
        // With no key the count defaults to 45. It is validated before fromInt converts it, so an
        // unsupported count throws IllegalArgumentException.
        val framesNumber = bundle.getInt("frames_number", 45)
        if (!DalviVelFramesNumber.isValidValue(framesNumber)) {
            throw IllegalArgumentException("Frames number ($framesNumber) not supported!")
        }
        return DalviVelParams2(image, clientPackage, DalviVelFramesNumber.fromInt(framesNumber))
    }

    override fun buildResponse(params: Any, result: Any): Bundle {
        return bundleOf(
            "frames" to (result as DalviVelResult2).frames,
            "risk_of_artifacts" to (result as DalviVelResult2).risk.name
        )
    }

}
