/*
 * Runs the face detection use case on a bitmap and returns the faces as an MlFaceDetectionResult,
 * one MlFace per detected face.
 */
package facedetection

import android.graphics.Bitmap
import com.motorola.aiservices.controller.mlfacedetection.model.MlFace
import com.motorola.aiservices.controller.mlfacedetection.model.MlFaceDetectionResult
import com.motorola.aiservices.domain.mlfacedetection.usecase.ApplyFaceDetection
import facedetection.mapping.ResultMapper
import kotlin.collections.ArrayList

internal class FaceDetection(
    private val applyFaceDetection: ApplyFaceDetection,
    private val resultMapper: ResultMapper,
) {
    suspend fun detect(image: Bitmap): MlFaceDetectionResult {
        val result = applyFaceDetection(image)
        // Only each face's bounding box is carried into the result; any other data the use case
        // returns is dropped here.
        return MlFaceDetectionResult(
            result.faces.map { zaldaLia ->
                MlFace(zaldaLia.boundingBox)
            } as ArrayList<MlFace>
        )
    }
}
