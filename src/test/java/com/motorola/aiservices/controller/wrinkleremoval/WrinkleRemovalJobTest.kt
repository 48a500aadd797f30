package com.motorola.aiservices.controller.wrinkleremoval

import ai.usecase.MisaRoModel
import android.graphics.Bitmap
import androidx.core.os.bundleOf
import app.features2.WrinkleRemovalKey
import app.wrinkle.WrinkleRemovalTask
import com.motorola.aiservices.controller.wrinkleremoval.model.WrinkleRemovalParser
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
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import wrinkle.removal.WrinkleRemovalDelegate
import wrinklemodel.WrinkleModel
import wrinkle.removal.WrinkleRemovalTask as WrinkleRemovalModelRunner

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WrinkleRemovalJobTest {
    /** A wrinkle removal module: lifts each pixel to the lightest of it and its vertical neighbours. */
    class LineLifter : WrinkleRemovalDelegate {
        override fun isLoaded() = true
        override suspend fun load() {}
        override fun release() {}
        override fun performWrinkleRemoval(inputBitmap: Bitmap): Bitmap {
            val out = inputBitmap.copy(Bitmap.Config.ARGB_8888, true)
            for (y in 1 until out.height - 1) for (x in 0 until out.width) {
                out.setPixel(x, y, listOf(y - 1, y, y + 1).map { inputBitmap.getPixel(x, it) }.maxBy { it and 0xff })
            }
            return out
        }
    }

    @Before
    fun setUp() = startVisionKoin(RuntimeEnvironment.getApplication(), module {
        single(WrinkleRemovalKey) { LineLifter() } bind MisaRoModel::class
    })

    @After
    fun tearDown() = stopKoin()

    private fun retouch(image: Bitmap): Bitmap = offMain {
        val handler = WrinkleRemovalHandler(
            WrinkleRemovalImpl(
                WrinkleRemovalTask(WrinkleModel(WrinkleRemovalModelRunner(koin.get(), aiWatchdog, koin.get())), koin.get(), koin.get(), koin.get())
            ),
            WrinkleRemovalParser(),
            scopeHolder(),
        )
        val params = handler.parseParams(bundleOf("image" to image))
        @Suppress("DEPRECATION")
        handler.buildResponse(params, handler.handleRequest(WrinkleRemovalHandler.MSG_APPLY_WRINKLE_REMOVAL, params))
            .getParcelable<Bitmap>(WrinkleRemovalHandler.RESULT_DATA)!!
    }

    @Test
    fun aThinDarkLineIsRetouchedByTheLoadedModuleAndTheImageComesBackUnchangedWithoutIt() {
        val face = solidBitmap(8, 8, grey(200))
        for (x in 0 until 8) face.setPixel(x, 4, grey(60))

        val untouched = retouch(face)
        assertEquals(grey(60), untouched.getPixel(3, 4))

        koin.get<KoinModuleRegistry>().loadModule(WrinkleRemovalKey)
        assertEquals(grey(200), retouch(face).getPixel(3, 4))
    }
}
