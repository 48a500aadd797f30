package facedetection

import aiservice.messenger.FakeDeviceProvider
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.facedetection.ZaldaLiaSource
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.controller.mlfacedetection.model.MlFace
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.mlfacedetection.usecase.ApplyFaceDetection
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import face.detection.ZaldaLiaDetector
import facedetection.mapping.ResultMapper
import kotlinx.coroutines.runBlocking
import mapping.FaceResultMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class FaceDetectionJobTest {
    private val executions = object : ModelExecutionInfoRepository {
        override fun isExecuting(useCase: AiUseCase) = false
        override fun canExecuteNow(useCase: AiUseCase) = true
        override fun startUseCaseExecution(useCase: AiUseCase) {}
        override fun stopUseCaseExecution(useCase: AiUseCase) {}
    }

    private val handler = FaceDetectionRequestHandler(
        FaceDetection(
            ApplyFaceDetection(
                ZaldaLiaDetector(ZaldaLiaSource(FaceResultMapper()), FaceResultMapper()),
                object : PriorityRepository { override fun getPriority(useCase: AiUseCase) = 1 },
                PriorityQueueRouter(DefaultDispatcherProvider(), executions),
                GetModelPreferredHardwareComponent(FakeDeviceProvider())
            ),
            ResultMapper()
        ),
        DataSource(),
        CoroutineScopeHolder(DefaultDispatcherProvider())
    )

    /** Runs the request off the main thread while the main looper delivers the detector's task. */
    private fun request(bundle: Bundle): Bundle {
        val future = Executors.newSingleThreadExecutor().submit<Bundle> {
            runBlocking {
                val params = handler.parseParams(bundle)
                handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
            }
        }
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get()
    }

    @Test
    fun faceRequestRepliesTheBoxesOfFaceSizedSkinRegions() {
        val skin = Color.rgb(220, 170, 140)
        val image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.DKGRAY)
            for (y in 10 until 45) for (x in 10 until 40) setPixel(x, y, skin)
            for (y in 80 until 85) for (x in 80 until 85) setPixel(x, y, skin)
        }
        val reply = request(bundleOf("image" to image))

        @Suppress("DEPRECATION")
        val faces = reply.getParcelableArrayList<MlFace>("recognized_faces")!!
        assertEquals(listOf(Rect(10, 10, 40, 45)), faces.map { it.boundingBox })
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutImageIsRefused() {
        handler.parseParams(Bundle())
    }
}
