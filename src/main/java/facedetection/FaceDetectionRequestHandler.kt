/*
 * Serves face detection requests that arrive as messages. parseParams takes the bitmap out of the
 * request bundle, handleRequest runs detection on it, and buildResponse puts the found faces into
 * the reply bundle. Every request code resolves to the ML face detection use case.
 */
package facedetection

import aiservice.messenger.AiRequestHandler
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.mlfacedetection.model.MlFaceDetectionResult
import com.motorola.aiservices.domain.model.AiUseCase

internal class FaceDetectionRequestHandler(
    private val faceDetection: FaceDetection,
    private val parser: DataSource,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<Any?, Any?>(scopeProvider) {

    override suspend fun handleRequest(
        what: Int,
        input: Any?,
        message: Message,
    ): Any? {
        // Expects the Bitmap returned by parseParams; any other input type fails this cast.
        val image = input as Bitmap
        return when (what) {
            // Only what 1 is handled. Every other what throws.
            1 -> faceDetection.detect(image)
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun resolveUseCase(requestCode: Int) =
        AiUseCase.ML_FACE_DETECTION

    override fun parseParams(bundle: Bundle): Any? {
        // A bundle with no "image" entry, or a null one, gives null here, so the require below
        // throws IllegalArgumentException.
        val image = bundle.getParcelable<Bitmap>("image")
        require(image != null) {
            "Parameters are not valid"
        }
        return image
    }

    override fun buildResponse(params: Any?, result: Any?): Bundle {
        params as Bitmap
        val faces: MlFaceDetectionResult = result as MlFaceDetectionResult
        return bundleOf().apply {
            // Callers read the detected faces back under the "recognized_faces" key.
            putParcelableArrayList("recognized_faces", faces.faces)
        }
    }

    override val intentAction =
        "com.motorola.aiservice.FACE_DETECTION"
}
