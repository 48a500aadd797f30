package com.motorola.aiservices.controller.fashionstyletransfer

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.fashion.BrareNiaTransferRepository
import brarenia.BrareNiaTransferProcessor
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferParamsMapper
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferResultMapper
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParser
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachGenerative
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOilPainting
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOpenCV
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.FindPatches
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.RunAll
import com.motorola.aiservices.fashionstyletransfer.injection.DynamicInjectionLoader
import com.motorola.aiservices.testing.modelLayerModule
import ai.model.load.Watchdog
import dalsafen.BrareNiaParamsMapper
import dalsafen.BrareNiaResultMapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.motorola.aiservices.testing.ShadowSplitResources
import com.motorola.aiservices.testing.ShadowWallpaperManagerSdk35
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowSplitResources::class, ShadowWallpaperManagerSdk35::class])
class FashionStyleTransferJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The device's side: the installed fashionstyletransfer split's resources are the app's
        // (ShadowSplitResources), and its libopencv_java4 is loaded.
        nu.pattern.OpenCV.loadLocally()
        stopKoin()
        startKoin {
            androidContext(app)
            modules(modelLayerModule(app, mapOf("fashionstyletransfer" to { DynamicInjectionLoader.load() })))
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun handler(): BrareNiaTransferHandler {
        val koin = GlobalContext.get()
        val watchdog = object : Watchdog { override fun start(action: suspend () -> Unit) {} }
        val model = BrareNiaTransferRepository(
            BrareNiaTransferProcessor(koin.get(), watchdog, koin.get()), BrareNiaParamsMapper(), BrareNiaResultMapper()
        )
        return BrareNiaTransferHandler(
            app,
            BrareNiaTransferImpl(
                FindPatches(model, koin.get(), koin.get(), koin.get()),
                ApproachGenerative(model, koin.get(), koin.get(), koin.get()),
                ApproachOilPainting(model, koin.get(), koin.get(), koin.get()),
                ApproachOpenCV(model, koin.get(), koin.get(), koin.get()),
                RunAll(model, koin.get(), koin.get(), koin.get()),
                BrareNiaTransferParamsMapper(),
                BrareNiaTransferResultMapper(),
            ),
            BrareNiaTransferParser(),
            CoroutineScopeHolder(DefaultDispatcherProvider()),
        )
    }

    private fun <T> offMain(block: suspend () -> T): T = try {
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    /** A portrait photo: a red garment on a light background. */
    private fun photo(): Bitmap = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(230, 230, 220))
        for (y in 60 until 170) for (x in 30 until 90) setPixel(x, y, Color.rgb(200, 30, 40 + (x + y) % 20))
    }

    @Suppress("DEPRECATION")
    private fun request(what: Int, params: BrareNiaTransferParams): BrareNiaTransferResult = offMain {
        val handler = handler()
        val parsed = handler.parseParams(bundleOf("input" to params))
        handler.buildResponse(parsed, handler.handleRequest(what, parsed, Message.obtain()))
            .getParcelable<BrareNiaTransferResult>(BrareNiaTransferHandler.KEY_RESULT)!!
    }

    @Test
    fun findPatchesThenTheOpenCvApproachGiveWallpaperSizedThemes() {
        val found = request(BrareNiaTransferHandler.MSG_FIND_PATCHES, BrareNiaTransferParams(photo(), null, null))
        val patches = found.matList!!
        assertEquals(3, patches.size)
        assertTrue(found.colorList!!.isNotEmpty())

        val themed = request(BrareNiaTransferHandler.MSG_APPROACH_OPEN_CV, BrareNiaTransferParams(null, patches[0], null)).mat!!
        assertEquals(1080, themed.width)
        assertEquals(2640, themed.height)
    }
}
