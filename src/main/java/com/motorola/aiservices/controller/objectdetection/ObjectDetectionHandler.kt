/*
 * Serves object detection requests delivered as Android Messages through the AiRequestHandler base
 * class. parseParams turns the incoming Bundle into a Bitmap through ObjectDetectionParser.
 * handleRequest accepts only message code 1, runs the ObjectDetection and wraps the returned
 * rectangles in an ObjectDetectionResult. buildResponse places that result in a Bundle under the
 * key "result".
 */
package com.motorola.aiservices.controller.objectdetection

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionParser
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

class ObjectDetectionHandler(
    private val objectDetection: ObjectDetection,
    private val parser: ObjectDetectionParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<Bitmap, ObjectDetectionResult>(scopeProvider) {

    companion object {
        /**
         * intentAction returns this action string.
         */
        internal const val INTENT_ACTION = "com.motorola.aiservice.OBJECT_DETECTION"

        internal const val MSG_RUN_OBJECT_DETECTION = 1
        internal const val KEY_RESULT = "result"
    }

    override val intentAction: String get() = INTENT_ACTION

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase = AiUseCase.OBJECT_DETECTION

    override suspend fun handleRequest(
        what: Int,
        params: Bitmap,
        msg: Message
    ): ObjectDetectionResult {
        // Any code other than 1 throws IllegalArgumentException before detection runs, so the
        // bitmap is never processed.
        if (what != MSG_RUN_OBJECT_DETECTION) {
            throw IllegalArgumentException("Invalid request")
        }
        val result = objectDetection.performObjectDetection(params)
        return ObjectDetectionResult(result)
    }

    override fun parseParams(bundle: Bundle): Bitmap = parser.parse(bundle)

    override fun buildResponse(params: Bitmap, result: ObjectDetectionResult): Bundle {
        // The response holds only the parcelable result; the input bitmap is not sent back.
        return bundleOf().apply { putParcelable(KEY_RESULT, result) }
    }
}
