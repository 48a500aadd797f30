package app.messaging

import aiservice.messenger.RecordingClient
import android.app.Application
import android.os.Bundle
import android.os.Message
import android.os.SharedMemory
import androidx.core.os.bundleOf
import app.drawing2.DrawingClassificationService
import app.models.config.FeatureType
import app.scene.SceneHandler
import app.split.SplitInstallCoordinator
import com.motorola.aiservices.device.json.JsonModelConfigReader
import com.motorola.aiservices.device.json.ModelConfigReader
import com.motorola.aiservices.device.model.ModelCustomConfig
import com.motorola.aiservices.dynamicmanager.ui.ConfirmationActivity
import com.motorola.aiservices.platform.PlatformKoin
import com.motorola.aiservices.platform.TestPlayStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.ByteOrder

/**
 * Module messages of the FeatureType handlers (101 status, 102 install, 108 cancel) through their
 * module chain (DynamicMessageCoroutine -> SplitInstallCoordinator -> Play's SplitInstallManager,
 * played by the test's store), and requests through RequestHandlerCoroutine. SCENE_DETECTION's
 * model is given the dynamic module "velnono" by the device's own config file.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureTypeModuleChainTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val client = RecordingClient()
    private val store = TestPlayStore(app)

    private fun start() {
        val deviceFile = module {
            factory<ModelConfigReader> {
                object : ModelConfigReader by JsonModelConfigReader(app) {
                    override fun readCustomConfigs(fileName: String) = listOf(
                        ModelCustomConfig("velnono", null, listOf("velnono"), null, null, null, null, null, null, null, null, "2.0")
                    )
                }
            }
        }
        PlatformKoin.start(store, deviceFile)
    }

    @After
    fun stop() = stopKoin()

    private fun SecureMessageHandler<*, *>.send(what: Int, data: Bundle = Bundle()) =
        handleAllowedMessage(Message.obtain(null, what).apply { replyTo = client.messenger; this.data = data; sendingUid = 10123 })

    /** Waits for the handlers' background coroutines until [done]. */
    private fun await(done: () -> Boolean) {
        repeat(600) { client.drain(); if (done()) return; Thread.sleep(20) }
        throw AssertionError("timed out; replies ${client.replies.map { it.what }}")
    }

    private fun reply(n: Int): Message {
        await { client.replies.size >= n }
        return client.replies[n - 1]
    }

    /** Until the handler's install request has subscribed to the session (the store's updates come after). */
    private fun awaitInstall() = await {
        store.requests.isNotEmpty() && GlobalContext.get().get<SplitInstallCoordinator>().activeSession != null
    }

    private fun statusReply(n: Int) = reply(n).also { assertEquals(50, it.what) }.data.getInt("status")

    /** A 224x224 RGB float image with one bright element at [spot]. */
    private fun image(spot: Int) = SharedMemory.create("image", 224 * 224 * 3 * 4).apply {
        val floats = mapReadWrite().order(ByteOrder.nativeOrder()).asFloatBuffer()
        for (i in 0 until floats.capacity()) floats.put(i, 0.1f)
        floats.put(spot, 5f)
    }

    @Test
    fun sceneDetectionInstallsItsModuleThrough102AndAnswersThroughIt() {
        start()
        val handler = GlobalContext.get().get<SceneHandler>()
        val classes = app.resources.getStringArray(com.motorola.aiservices.velnono.R.array.scene_detection_classes)
        val request = Bundle().apply { putParcelable("image", image(3 * (224 * 224 * 3 / classes.size))) }

        // not installed: status 2, and a request is refused as unavailable
        handler.send(101)
        assertEquals(2, statusReply(1))
        handler.send(1, request)
        assertEquals(-3, reply(2).what)

        handler.send(102)
        awaitInstall()
        assertEquals(listOf(listOf("velnono")), store.requests)
        store.push(4, 2, listOf("velnono"), downloaded = 40)
        val progress = reply(3)
        assertEquals(51, progress.what)
        assertEquals("velnono", progress.data.getString("module"))
        assertEquals(61, progress.data.getInt("download_status"))
        assertEquals(40L, progress.data.getLong("bytes_downloaded"))
        assertEquals(100L, progress.data.getLong("total_bytes_to_download"))

        // installed: the split is loaded through the program's loader (the module's loader receiver)
        store.push(4, 5, listOf("velnono"), downloaded = 100)
        assertEquals(62, reply(4).data.getInt("download_status"))
        handler.send(101)
        assertEquals(1, statusReply(5))

        handler.send(1, request)
        val detected = reply(6)
        assertEquals(1, detected.what)
        assertEquals(classes[3], detected.data.getString("result"))
        assertTrue(detected.data.getFloat("confidence") >= 0.7f)

        // a request without an image: -1 with the error
        handler.send(1, bundleOf("image" to "not shared memory"))
        val refused = reply(7)
        assertEquals(-1, refused.what)
        assertTrue(refused.data.getSerializable("error") is IllegalArgumentException)
    }

    @Test
    fun confirmationOneInstallAtATimeAndCancelOfTheSessionTheModelOwns() {
        start()
        val scene = GlobalContext.get().get<SceneHandler>()
        val drawing = GlobalContext.get().get<DrawingClassificationService>()
        scene.send(102)
        awaitInstall()
        store.push(7, 2, listOf("velnono"))
        assertEquals(61, reply(1).data.getInt("download_status"))
        // the store asks the user's confirmation: ConfirmationActivity is started for the model
        store.push(7, 8, listOf("velnono"))
        assertEquals(71, reply(2).data.getInt("download_status"))
        val confirmation = shadowOf(app).nextStartedActivity
        assertEquals(ConfirmationActivity::class.java.name, confirmation.component!!.className)
        assertEquals(FeatureType.SCENE_DETECTION, confirmation.getSerializableExtra("use_case"))

        // another model while SCENE_DETECTION installs: failed at once, nothing asked of the store
        drawing.send(102)
        val failed = reply(3)
        assertEquals(51, failed.what)
        assertEquals("drawing", failed.data.getString("module"))
        assertEquals(70, failed.data.getInt("download_status"))
        assertEquals(-8, failed.data.getInt("error_code"))
        assertEquals(1, store.requests.size)

        // cancelling a model that is not installing asks nothing; SCENE_DETECTION's session is cancelled
        drawing.send(108)
        scene.send(108)
        await { store.cancelled.isNotEmpty() }
        assertEquals(listOf(7), store.cancelled)

        store.push(7, 7, listOf("velnono"))
        assertEquals(70, reply(4).data.getInt("download_status"))
        // the session ended: a new install may start
        scene.send(102)
        await { store.requests.size == 2 }
    }
}
