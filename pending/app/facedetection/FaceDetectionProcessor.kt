/*
 * Runs face detection on a bitmap through the priority task, copies only each detection's bounding
 * box into an MlFace, and returns those faces, in the task's order, inside an
 * MlFaceDetectionResult.
 */
package app.facedetection

import android.graphics.Bitmap
import app.priority.facedetection.FaceDetectionPriorityTask
import com.motorola.aiservices.controller.mlfacedetection.model.MlFace
import com.motorola.aiservices.controller.mlfacedetection.model.MlFaceDetectionResult
import mapper.ResultMapper

class FaceDetectionProcessor(
    private val applyFaceDetection: FaceDetectionPriorityTask,
    private val resultMapper: ResultMapper
) {
    suspend fun detectFaces(bitmap: Bitmap): MlFaceDetectionResult {
        val result = applyFaceDetection.execute(bitmap)
        val faces = result.data.map { MlFace(it.boundingBox) }
        return MlFaceDetectionResult(faces)
    }
}
