package app.lorveria

import android.net.Uri
import android.os.Message
import androidx.core.os.bundleOf
import app.camera.DalviVelProcessor as DalviVelModelProcessor
import app.dalvivel.DalviVelModelImpl
import app.dalvivel.mapper.DalviVelParamsMapper
import app.dalvivel.mapper.DalviVelResultMapper
import app.dalvivel.repo.DalviVelRepositoryImpl
import app.scheduler.PriorityQueueRouter
import app.selection.ContextSelectionHolder
import com.motorola.aiservices.domain.dalvivel.usecase.ApplyDalviVel
import com.motorola.aiservices.domain.dalvivel.usecase.GetDalviVelFrames
import com.motorola.aiservices.parallax.ParallaxMobile
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.vision.koin
import com.motorola.aiservices.vision.offMain
import com.motorola.aiservices.vision.scopeHolder
import com.motorola.aiservices.vision.solidBitmap
import com.motorola.aiservices.vision.startVisionKoin
import com.motorola.aiservices.vision.testWatchdog
import dalvivel.AppContextHolder
import dalvivel.frames.DalviVelFramesHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DalviVelJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startVisionKoin(app)

    @After
    fun tearDown() = stopKoin()

    private fun repository() = DalviVelRepositoryImpl(ContextSelectionHolder(app))

    @Test
    fun withoutTheZoomModuleInstalledTheRequestAnswersNoFramesAtLowRisk() {
        val handler = DalviVelRequestHandler(
            DalviVelProcessor(
                ApplyDalviVel(
                    DalviVelModelImpl(
                        DalviVelModelProcessor(koin.get(), testWatchdog, koin.get(), ParallaxMobile()),
                        DalviVelParamsMapper(), DalviVelResultMapper()
                    ),
                    koin.get(), koin.get<PriorityQueueRouter>(), koin.get()
                ),
                dalvivel.frames.DalviVelParamsMapper(),
                DalviVelFramesHolder(GetDalviVelFrames(repository())),
            ),
            AppContextHolder(app),
            scopeHolder(),
        )
        val reply = offMain {
            val params = handler.parseParams(bundleOf("image" to solidBitmap(16, 16, grey(70)), "frames_number" to 30))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
        }
        @Suppress("DEPRECATION")
        assertEquals(emptyList<Uri>(), reply.getParcelableArrayList<Uri>("frames"))
        assertEquals("LOW", reply.getString("risk_of_artifacts"))
        assertTrue(runCatching { handler.parseParams(bundleOf("image" to solidBitmap(4, 4, 0), "frames_number" to 20)) }
            .exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun framesAreServedInTheirNumberedOrderAndOnlyFromInsideTheFilesDir() {
        val dir = File(app.getExternalFilesDir(null), "zoom_out").apply { mkdirs() }
        listOf("10.ppm", "2.ppm", "1.ppm").forEach { File(dir, it).writeText("P6") }
        val uris = repository().getDalviVelFrames("zoom_out", "com.example.client")
        assertEquals(listOf("1.ppm", "2.ppm", "10.ppm"), uris.map { it.lastPathSegment })
        assertTrue(uris.all { it.authority == "com.motorola.aiservices.dataprovider.dalvivel" })
        assertEquals(emptyList<Uri>(), repository().getDalviVelFrames("../zoom_out", "com.example.client"))
    }
}
