package app.scene

import android.content.Intent
import android.os.Bundle
import android.os.SharedMemory
import androidx.core.os.bundleOf
import com.motorola.aiservices.velnono.SceneDynamicLoaderReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class SceneDetectionJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    /** A 224x224 RGB float image of one brightness, with one bright element at [spot]. */
    private fun image(level: Float, spot: Int? = null): SharedMemory {
        val memory = SharedMemory.create("image", 224 * 224 * 3 * 4)
        val floats = memory.mapReadWrite().order(ByteOrder.nativeOrder()).asFloatBuffer()
        for (i in 0 until floats.capacity()) floats.put(i, level)
        spot?.let { floats.put(it, 5f) }
        return memory
    }

    @Test
    fun handlerRepliesTheSceneModulesLabelAboveTheThresholdElseTheFirstClass() {
        SceneDynamicLoaderReceiver().onReceive(app, Intent())
        val handler = GlobalContext.get().get<SceneHandler>()
        fun detect(image: SharedMemory): Bundle = runBlocking {
            val params = handler.parseParams(Bundle().apply { putParcelable("image", image) })
            handler.buildResponse(params!!, handler.handleRequest(1, params)!!)
        }
        val classes = app.resources.getStringArray(com.motorola.aiservices.velnono.R.array.scene_detection_classes)

        // The stand-in model's score for class j follows input element j * N / classes: a bright
        // element there makes class 3 clear the 0.7 threshold.
        val bright = detect(image(0.1f, spot = 3 * (224 * 224 * 3 / classes.size)))
        assertEquals(classes[3], bright.getString("result"))
        assertTrue(bright.getFloat("confidence") >= 0.7f)

        // A dim image reaches no class's threshold: the first class with its own score
        val dim = detect(image(0.1f))
        assertEquals(classes[0], dim.getString("result"))
        assertEquals(0.1f, dim.getFloat("confidence"), 1e-4f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutImageIsRefused() {
        GlobalContext.get().get<SceneHandler>().parseParams(bundleOf("image" to "not shared memory"))
    }
}
