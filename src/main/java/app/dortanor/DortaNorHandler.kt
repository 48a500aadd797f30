/*
 * Serves shape-recognition requests: the parser turns the incoming Bundle into params,
 * handleRequest passes them to ShapeRecognizer.recognize for request type 1, and buildResponse
 * packs the result's shape type and lines into a reply Bundle.
 */
package app.dortanor

import aiservice.messenger.AiRequestHandler
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.dortanor.model.DortaNorParams
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser
import com.motorola.aiservices.controller.dortanor.model.DortaNorResult
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * A request handler for shape recognition.
 */
class DortaNorHandler(val dortaNor: ShapeRecognizer,
                              val parser: DortaNorParser,
                              scopeProvider: CoroutineScopeHolder):
    AiRequestHandler<Any?, Any?>(scopeProvider) {

    override val intentAction = "com.motorola.aiservice.SHAPE_RECOGNITION"

    override fun resolveUseCase(requestType: Int) = AiUseCase.SHAPE_RECOGNITION

    override fun parseParams(bundle: Bundle) = parser.parse(bundle)

    override suspend fun handleRequest(requestType: Int, params: Any?, msg: Message): Any {
        val shapeParams = params as DortaNorParams?
        return when (requestType) {
            // Any request type other than 1 throws IllegalArgumentException; a null params value
            // throws NullPointerException here.
            1 -> dortaNor.recognize(shapeParams!!)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun buildResponse(request: Any?, result: Any?): Bundle {
        request as DortaNorParams
        return bundleOf(
            "shape_type" to (result as DortaNorResult).type.ordinal).apply {
            putParcelableArrayList("shape_lines", result.dst)
        }
    }

}
