/*
 * Finds faces in a bitmap with ML Kit and returns their bounding boxes as an
 * MlFaceDetectionResult. applyDetection builds a fast-mode detector with classification and
 * tracking enabled and runs it on the image. It then turns the task's success and failure
 * listeners into a CompletableDeferred that the coroutine awaits. Each face is wrapped as a
 * ZaldaLia2 holding only its bounding box, then mapped to an MlFace in the same order.
 */
package face.detection

import android.graphics.Bitmap
import android.util.Log
import app.facedetection.ZaldaLiaSource
import app.zaldalia.ZaldaLia2
import app.zaldalia.ZaldaLiaDetectionResult2
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.mlfacedetection.model.MlFace
import com.motorola.aiservices.domain.mlfacedetection.model.MlFaceDetectionResult
import com.motorola.aiservices.domain.mlfacedetection.modelrepo.ZaldaLiaDetectionModel
import mapping.FaceResultMapper
import kotlinx.coroutines.CompletableDeferred

class ZaldaLiaDetector(
    private val facade: ZaldaLiaSource,
    private val resultMapper : FaceResultMapper
) :
    ZaldaLiaDetectionModel {

    override suspend fun applyDetection(request: Bitmap): MlFaceDetectionResult {

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "recognize")
        }

        // Turns the callback-based task into a suspending call. The success listener completes it on
        // success, and the failure listener completes it exceptionally.
        val googleDeferred = CompletableDeferred<ZaldaLiaDetectionResult2>()

        // A new detector is built on every call; setMinFaceSize(0.15F) tells ML Kit to skip faces
        // whose head width is under 15% of the image width.
        val facialVideoDetectorOptions = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .setMinFaceSize(0.15F)
            .build()
        val iFacialVideoDetector: FaceDetector = FaceDetection.getClient(facialVideoDetectorOptions)

        // Rotation 0 means the bitmap is processed as already upright.
        val imageInput: InputImage =
            InputImage.fromBitmap(request, 0)

        val detectionTask = iFacialVideoDetector.process(imageInput)
        // The success listener runs on the main thread executor, so the deferred is completed
        // there.
        detectionTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { faces ->
            // Faces map one-to-one and keep their order; a later completion is dropped.
            googleDeferred.complete(ZaldaLiaDetectionResult2(faces.map { ZaldaLia2(it.boundingBox) }))
        }
        // This listener is registered without an executor and passes the task's exception on to
        // the awaiting coroutine.
        detectionTask.addOnFailureListener { googleDeferred.completeExceptionally(it) }

        // await suspends until one listener completes it, and a failure is rethrown here to the
        // caller. The cast holds because each element was built as a ZaldaLia2 in the success
        // listener.
        return MlFaceDetectionResult(googleDeferred.await().faces.map { MlFace((it as ZaldaLia2).boundingBox) })
    }

}
