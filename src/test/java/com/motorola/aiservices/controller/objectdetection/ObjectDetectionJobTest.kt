package com.motorola.aiservices.controller.objectdetection

import android.os.Message
import androidx.core.os.bundleOf
import app.objectdetection.ObjectDetectionModelImpl
import app.objectdetection2.ObjectDetectionModelAdapter
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionParser
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionResult
import com.motorola.aiservices.domain.objectdetection.usecase.ApplyObjectDetection
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.vision.koin
import com.motorola.aiservices.vision.offMain
import com.motorola.aiservices.vision.scopeHolder
import com.motorola.aiservices.vision.solidBitmap
import com.motorola.aiservices.vision.startVisionKoin
import com.motorola.aiservices.vision.testWatchdog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ObjectDetectionJobTest {
    @Before
    fun setUp() = startVisionKoin(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = stopKoin()

    @Test
    fun withoutTheObjectDetectionModuleInstalledTheRequestAnswersNoRectangles() {
        val handler = ObjectDetectionHandler(
            ObjectDetectionImpl(
                ApplyObjectDetection(
                    ObjectDetectionModelAdapter(ObjectDetectionModelImpl(koin.get(), testWatchdog, koin.get())),
                    koin.get(), koin.get<PriorityQueueRouter>(), koin.get()
                )
            ),
            ObjectDetectionParser(),
            scopeHolder(),
        )
        val reply = offMain {
            val params = handler.parseParams(bundleOf("content" to solidBitmap(32, 32, grey(90))))
            handler.buildResponse(params, handler.handleRequest(ObjectDetectionHandler.MSG_RUN_OBJECT_DETECTION, params, Message.obtain()))
        }
        @Suppress("DEPRECATION")
        assertEquals(emptyList<Any>(), reply.getParcelable<ObjectDetectionResult>(ObjectDetectionHandler.KEY_RESULT)!!.result)
    }
}
