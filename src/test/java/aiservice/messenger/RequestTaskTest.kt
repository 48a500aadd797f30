/*
 * Checks the memory gate in RequestTask against the real rallebex handler from the Application's
 * Koin graph. A stored usage of 300 MB sets the need at 345 MB. The shadow ActivityManager reports
 * free memory, and the test moves it across that bound to see the request first refused with
 * OUT_OF_MEMORY and then served.
 */
package aiservice.messenger

import android.app.ActivityManager
import androidx.core.os.bundleOf
import app.error.ErrorCode
import com.motorola.aiservices.controller.rallebex.RalleBexHandler
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.OrderedStore

@RunWith(RobolectricTestRunner::class)
class RequestTaskTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * shl 20 turns megabytes into the bytes that availMem holds: 344 shl 20 is 360710144.
     */
    private fun deviceFreeRamMb(mb: Long) = shadowOf(app.getSystemService(ActivityManager::class.java))
        .setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = mb shl 20 })

    @Test
    fun aUseCaseNeedingMoreRamThanTheDeviceHasNeverReachesTheHandler() {
        installFeatureModules(app, "rallebex")
        val handler = GlobalContext.get().get<RalleBexHandler>()
        // Earlier runs of the model measured 300 MB; with the 15 % margin it needs 345 MB.
        GlobalContext.get().get<ModelUsageInfoRepository>().saveModelUsage(AiUseCase.KEY_EXTRACTION, 300)
        val client = RecordingClient()
        // Each call builds a new RequestTask for uid 10123 with the same bundle, handler and
        // client, so both attempts differ only in the free memory reported.
        fun request() = offMain { RequestTask(1, client.messenger, bundleOf("text" to "natural numbers"), 10123, handler, "KEY_EXTRACTION").run() }

        // The uid holds all 60 of its request slots, this one among them (AiRequestHandler counted it).
        val counts = GlobalContext.get().get<OrderedStore>().requestCounts.apply { put(10123, 60) }
        // This is one megabyte short of the 345 needed, so the handler is never called and the
        // reply is an error.
        deviceFreeRamMb(344)
        request()
        val refused = client.drain().single()
        assertEquals(-1, refused.what)
        assertEquals(ErrorCode.OUT_OF_MEMORY.code, refused.data.getInt("error_code"))
        // Its slot is returned, so the uid's next request is accepted.
        assertEquals(59, counts[10123])
        client.replies.clear()

        // At exactly 345 MB the need is met, so the request reaches the handler and the reply has
        // what 1 with the text split into its two words.
        deviceFreeRamMb(345)
        request()
        val reply = client.drain().single()
        assertEquals(1, reply.what)
        assertEquals(listOf("natural", "numbers"), reply.data.getStringArray("result")!!.toList())
    }
}
