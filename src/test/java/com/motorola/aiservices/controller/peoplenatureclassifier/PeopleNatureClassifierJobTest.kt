/*
 * Runs the people/nature classifier through its installed module, and also checks the
 * post-processor on its own. The module test sends a dark 64x48 image and reads the class name
 * under KEY_TYPE and the confidence under KEY_CONFIDENCE. The post-processor test feeds hand-made
 * score vectors straight to PeopleNatureClassifierPostProcessor. It shows that only a single top
 * score strictly above 0.9 names a class, and that a tie between Nature and Plant is reported as
 * Plant.
 */
package com.motorola.aiservices.controller.peoplenatureclassifier

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.peoplenatureclassifier.processing.PeopleNatureClassifierPostProcessor
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PeopleNatureClassifierJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "peoplenatureclassifier")

    @Test
    fun classifiesTheImageThroughTheFeatureModule() {
        // The handler as the Application's Koin registers it (app/di).
        val handler = GlobalContext.get().get<PeopleNatureClassifierHandler>()
        val dark = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 40, 40)) }
        val reply = offMain {
            val params = handler.parseParams(bundleOf("bitmap" to dark))
            handler.buildResponse(params, handler.handleRequest(PeopleNatureClassifierHandler.MSG_RUN_PEOPLE_NATURE_CLASSIFIER, params, Message.obtain()))
        }
        // A dark image leaves every class at or under the 0.9 threshold, which reads as Other.
        assertEquals("Other", reply.getString(PeopleNatureClassifierHandler.KEY_TYPE))
        // The confidence reported with Other is 0.9 here.
        assertEquals(0.9f, reply.getFloat(PeopleNatureClassifierHandler.KEY_CONFIDENCE))
    }

    @Test
    fun postProcessingKeepsTheTopClassAboveTheThresholdAndJoinsAPlantNatureTie() {
        // The post-processor is built directly around a TfLiteModelRunner for the application,
        // without going through Koin.
        val post = PeopleNatureClassifierPostProcessor(app.inference.TfLiteModelRunner(RuntimeEnvironment.getApplication()))
        // Scores go in under the output name "StatefulPartitionedCall:0", as a single-entry map.
        fun run(vararg scores: Float) = post.postProcess(mapOf("StatefulPartitionedCall:0" to scores))
        // Other, Nature, People, Animal, Food, Plant
        assertEquals(mapOf("People" to 0.95f), run(0f, 0.2f, 0.95f, 0.1f, 0f, 0f))
        // A top score of exactly 0.9 is not above the threshold, so the result is Other, carrying
        // that 0.9.
        assertEquals(mapOf("Other" to 0.9f), run(0f, 0.2f, 0.9f, 0.1f, 0f, 0f))
        // Nature and Plant tie at 0.97, and the result is Plant.
        assertEquals(mapOf("Plant" to 0.97f), run(0f, 0.97f, 0.1f, 0f, 0f, 0.97f))
        // People and Animal tie at 0.97; that tie is not joined, so the result is Other with 0.97.
        assertEquals(mapOf("Other" to 0.97f), run(0f, 0f, 0.97f, 0.97f, 0f, 0f))
    }
}
