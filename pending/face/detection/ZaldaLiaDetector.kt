package face.detection

import android.graphics.Bitmap
import android.util.Log
import app.facedetection.ZaldaLiaDetectionResult2
import app.facedetection.ZaldaLiaSource
import app.service.CallbackLambda
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.mlfacedetection.model.MlFace
import com.motorola.aiservices.domain.mlfacedetection.model.MlFaceDetectionResult
import com.motorola.aiservices.domain.mlfacedetection.modelrepo.ZaldaLiaDetectionModel
import mapping.FaceResultMapper
import j0.n_2
import kotlinx.coroutines.CompletableDeferred
import p1.i
import recognition.TextMapper
import x1.c
import y1.d_2
import w1.a

class ZaldaLiaDetector(
    private val facade: ZaldaLiaSource,
    private val resultMapper : FaceResultMapper
) :
    ZaldaLiaDetectionModel {

    override suspend fun applyDetection(request: Bitmap): MlFaceDetectionResult {

        // Throws ClassCastException if facade.source is not a TextMapper.
        val recognitionModel = facade.source as TextMapper

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "recognize")
        }

        // Turns the callback-based task into a suspending call. CallbackLambda completes it on
        // success, and the failure listener completes it exceptionally.
        val googleDeferred = CompletableDeferred<ZaldaLiaDetectionResult2>()

        val facialVideoDetectorOptions = d_2(1, 1, 2, true, 0.15F)
        val iFacialVideoDetector: c =
            i
                .c()
                .a(A1.d_2::class.java)
                .a(facialVideoDetectorOptions)

        val imageInput: a =
            a.a(request, 0)

        val detectionTask = iFacialVideoDetector.b(imageInput)
        detectionTask.e(
            n_2.a,
            CallbackLambda(googleDeferred, recognitionModel)
        )
        detectionTask.l { googleDeferred.completeExceptionally(it) }

        // Suspends until one of the callbacks runs. Only each face's bounding box is kept.
        return MlFaceDetectionResult(googleDeferred.await().faces.map { MlFace(it.boundingBox) })
    }

}
