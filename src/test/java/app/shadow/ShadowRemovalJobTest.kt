package app.shadow

import ai.usecase.MisaRoModel
import android.graphics.Bitmap
import androidx.core.os.bundleOf
import app.features2.ShadowRemovalKey
import app.shadowparser.ImageParser
import com.motorola.aiservices.vision.aiWatchdog
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.vision.koin
import com.motorola.aiservices.vision.offMain
import com.motorola.aiservices.vision.scopeHolder
import com.motorola.aiservices.vision.solidBitmap
import com.motorola.aiservices.vision.startVisionKoin
import koinmodules.KoinModuleRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import shadow.removal.ShadowRemovalProcessor
import shadowmodel.ShadowRemovalFacade
import shadowmodel.ShadowRemovalModel
import shadowmodel.ShadowRemover

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShadowRemovalJobTest {
    /** A shadow removal module: lifts every pixel darker than the image's brightest to it. */
    class Flattener : ShadowRemover {
        override fun isLoaded() = true
        override suspend fun load() {}
        override fun release() {}
        override fun performShadowRemoval(bitmap: Bitmap): Bitmap {
            val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val brightest = (0 until bitmap.height).flatMap { y -> (0 until bitmap.width).map { bitmap.getPixel(it, y) } }.maxBy { it and 0xff }
            out.eraseColor(brightest)
            return out
        }
    }

    @Before
    fun setUp() = startVisionKoin(RuntimeEnvironment.getApplication(), module {
        single(ShadowRemovalKey) { Flattener() } bind MisaRoModel::class
    })

    @After
    fun tearDown() = stopKoin()

    private fun remove(what: Int, image: Bitmap): Bitmap = offMain {
        val service = ShadowRemovalService(
            ShadowRemovalUseCase(
                ShadowRemovalProcessor(ShadowRemovalModel(ShadowRemovalFacade(koin.get(), aiWatchdog, koin.get())), koin.get(), koin.get(), koin.get())
            ),
            ImageParser(),
            scopeHolder(),
        )
        val params = service.parseParams(bundleOf("image" to image))
        @Suppress("DEPRECATION")
        service.buildResponse(params, service.handleRequest(what, params)).getParcelable<Bitmap>("result")!!
    }

    @Test
    fun theLoadedModuleLiftsTheShadowAndWithoutItTheImageComesBackUnchanged() {
        val page = solidBitmap(8, 8, grey(220))
        for (y in 0 until 8) for (x in 0 until 3) page.setPixel(x, y, grey(90))

        assertEquals(grey(90), remove(1, page).getPixel(1, 1))
        koin.get<KoinModuleRegistry>().loadModule(ShadowRemovalKey)
        assertEquals(grey(220), remove(1, page).getPixel(1, 1))
        assertTrue(runCatching { remove(2, page) }.exceptionOrNull()?.cause is IllegalArgumentException)
    }
}
