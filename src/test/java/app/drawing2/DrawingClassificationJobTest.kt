package app.drawing2

import android.content.Intent
import android.os.Bundle
import android.os.SharedMemory
import com.motorola.aiservices.drawing.DrawingDynamicLoaderReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class DrawingClassificationJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    /** A 224x224 one-channel float drawing: blank, with one stroke element at [stroke]. */
    private fun drawing(stroke: Int): SharedMemory {
        val memory = SharedMemory.create("image", 224 * 224 * 4)
        val floats = memory.mapReadWrite().order(ByteOrder.nativeOrder()).asFloatBuffer()
        for (i in 0 until floats.capacity()) floats.put(i, 0.1f)
        floats.put(stroke, 5f)
        return memory
    }

    @Test
    fun handlerRepliesTheDrawingModulesBestClass() {
        val handler = GlobalContext.get().get<DrawingClassificationService>()
        fun classify(image: SharedMemory): Any? = runBlocking {
            val params = handler.parseParams(Bundle().apply { putParcelable("image", image); putInt("output_size", 1) })
            @Suppress("DEPRECATION")
            handler.buildResponse(params!!, handler.handleRequest(1, params)!!).get("result")
        }
        // The stand-in model's score for class j follows input element j * N / 340; each request
        // brings its own shared memory, which the handler closes
        val sketch = 7 * (224 * 224) / 340

        // Before the drawing module is loaded there is no predictor
        assertEquals(listOf("Unknown"), classify(drawing(sketch)))

        DrawingDynamicLoaderReceiver().onReceive(app, Intent())
        val classes = app.resources.getStringArray(com.motorola.aiservices.drawing.R.array.prediction_classes)
        assertEquals(listOf(classes[7]), classify(drawing(sketch)))
    }
}
