/*
 * Serves brightness requests that arrive through the AiRequestHandler messaging base. parseParams
 * turns the incoming Bundle into BrightnessParams with the parser, and handleRequest runs the
 * effect for request type 1. buildResponse then packs the resulting image into a Bundle under
 * "result". Every request type resolves to the BRIGHTNESS use case, and the handler declares the
 * brightness intent action.
 */
package app.brightness

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import aiservice.messenger.AiRequestHandler
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.brightness.model.BrightnessParams
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.brightness.model.BrightnessResult
import com.motorola.aiservices.domain.model.AiUseCase

class BrightnessHandler(
    brightnessEffect: BrightnessEffect,
    private val parser:BrightnessParser,
    scopeProvider: CoroutineScopeHolder
)  : AiRequestHandler<Any?, Any?>(scopeProvider) {

    private val effect = brightnessEffect


    override suspend fun handleRequest(
        requestType: Int,
        request: Any?,
        message: Message
    ): Any? {
        // The cast throws ClassCastException if parsing produced anything other than
        // BrightnessParams, and it runs before the request type is checked.
        request as BrightnessParams
        return when(requestType){
            1 -> {
                effect.applyEffect(request)
            }
            else -> {
                throw IllegalArgumentException("Invalid request")
            }
        }

    }

    override fun resolveUseCase(requestType: Int): AiUseCase {
        return AiUseCase.BRIGHTNESS
    }

    override fun buildResponse(
        parameter: Any?,
        result: Any?
    ): Bundle {
        // Both casts fail fast if the base passes values from another handler's types.
        parameter as BrightnessParams
        result as BrightnessResult
        return bundleOf("result" to result.image)
    }

    override fun parseParams(bundle: Bundle): Any? {
        return parser.parse(bundle)
    }

    override val intentAction: String
        get() = "com.motorola.aiservice.BRIGHTNESS"

}
