package com.motorola.aiservices.controller.peoplenatureclassifier

import android.os.Message
import androidx.core.os.bundleOf
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.domain.peoplenatureclassifier.usecase.ApplyPeopleNatureClassifier
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPostProcessor
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.vision.koin
import com.motorola.aiservices.vision.offMain
import com.motorola.aiservices.vision.scopeHolder
import com.motorola.aiservices.vision.solidBitmap
import com.motorola.aiservices.vision.startVisionKoin
import com.motorola.aiservices.vision.testWatchdog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import people.nature.PeopleNatureClassifierModelImpl

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PeopleNatureClassifierJobTest {
    @Before
    fun setUp() = startVisionKoin(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = stopKoin()

    private fun handler() = PeopleNatureClassifierHandler(
        PeopleNatureClassifierImpl(
            ApplyPeopleNatureClassifier(
                PeopleNatureClassifierModelImpl(koin.get(), testWatchdog, koin.get()),
                koin.get(), koin.get<PriorityQueueRouter>(), koin.get()
            )
        ),
        PeopleNatureClassifierParser(),
        scopeHolder(),
    )

    @Test
    fun classifiesTheImageThroughTheFeatureModule() {
        val handler = handler()
        val reply = offMain {
            val params = handler.parseParams(bundleOf("bitmap" to solidBitmap(64, 48, grey(40))))
            handler.buildResponse(params, handler.handleRequest(PeopleNatureClassifierHandler.MSG_RUN_PEOPLE_NATURE_CLASSIFIER, params, Message.obtain()))
        }
        // A dark image leaves every class at or under the 0.9 threshold, which reads as Other.
        assertEquals("Other", reply.getString(PeopleNatureClassifierHandler.KEY_TYPE))
        assertEquals(0.9f, reply.getFloat(PeopleNatureClassifierHandler.KEY_CONFIDENCE))
    }

    @Test
    fun postProcessingKeepsTheTopClassAboveTheThresholdAndJoinsAPlantNatureTie() {
        val post = PeopleNatureClassifierPostProcessor(app.inference.TfLiteModelRunner(RuntimeEnvironment.getApplication()))
        fun run(vararg scores: Float) = post.postProcess(mapOf("StatefulPartitionedCall:0" to scores))
        // Other, Nature, People, Animal, Food, Plant
        assertEquals(mapOf("People" to 0.95f), run(0f, 0.2f, 0.95f, 0.1f, 0f, 0f))
        assertEquals(mapOf("Other" to 0.9f), run(0f, 0.2f, 0.9f, 0.1f, 0f, 0f))
        assertEquals(mapOf("Plant" to 0.97f), run(0f, 0.97f, 0.1f, 0f, 0f, 0.97f))
        assertEquals(mapOf("Other" to 0.97f), run(0f, 0f, 0.97f, 0.97f, 0f, 0f))
    }
}
