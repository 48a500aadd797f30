package com.motorola.aiservices.style

import ai.model.load.MemoryMonitor
import ai.model.load.Watchdog
import android.os.Message
import androidx.core.os.bundleOf
import app.brightness.mapper.BrightnessMapper
import app.brightness.mapper.TelteRenParamsMapper
import app.brightness.mapper.TelteRenResultMapper
import app.brightness.usecase.TelteRenUseCase
import app.context.ContextHolder
import app.parser.ContextParser
import app.telteren.TelteRenConfigHandler
import app.telteren.TelteRenController
import app.telteren.TelteRenRequestHandler
import app.telteren.TelteRenTrainingHandler
import app.telteren.impl.TelteRenModelImpl
import app.telteren.mapper.BrightnessConfigStore
import app.telteren.mapper.BrightnessTrainingStore
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigData
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingData
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.core.exception.AiTrainingException
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.telteren.usecase.ApplyTelteRen
import com.motorola.aiservices.domain.telteren.usecase.ResetTelteRen
import com.motorola.aiservices.domain.telteren.usecase.SaveTelteRenTrainingData
import com.motorola.aiservices.domain.telteren.usecase.SetBrightnessConfig
import com.motorola.aiservices.domain.telteren.usecase.TrainTelteRen
import com.motorola.aiservices.style.StyleWiring.offMain
import com.motorola.aiservices.telteren.injection.DynamicInjectionLoader
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import telteren.data.TelteRenRepositoryImpl
import telteren.mapper.TelteRenMapper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdaptiveBrightnessJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val loaded = ArrayList<String?>()

    @Before
    fun setUp() {
        StyleWiring.startKoin(app, mapOf("telteren" to DynamicInjectionLoader), loaded)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun controller(): TelteRenController {
        val koin = org.koin.core.context.GlobalContext.get()
        val useCase = TelteRenUseCase(koin.get(), StyleWiring.watchdog, BrightnessMapper(), koin.get())
        val model = TelteRenModelImpl(useCase, TelteRenParamsMapper(), TelteRenResultMapper())
        val repository = TelteRenRepositoryImpl(ContextHolder(app, ContextParser()), TelteRenMapper())
        val queue = StyleWiring.queue()
        return TelteRenController(
            ApplyTelteRen(model, StyleWiring.priorityRepository, queue, StyleWiring.hardware),
            SaveTelteRenTrainingData(repository),
            TrainTelteRen(model, repository, queue, StyleWiring.hardware),
            SetBrightnessConfig(model, StyleWiring.priorityRepository, queue, StyleWiring.hardware),
            ResetTelteRen(model),
            BrightnessConfigStore(),
            BrightnessTrainingStore(),
        )
    }

    private fun nits(handler: TelteRenRequestHandler, lux: Float): Float = offMain {
        val params = handler.parseParams(bundleOf("lux" to lux))
        handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain())).getFloat("nits")
    }

    private fun train(handler: TelteRenTrainingHandler, what: Int, rows: List<Pair<Float, Float>>) = offMain {
        val bundle = bundleOf(
            "training_data" to ArrayList(rows.map { TelteRenTrainingData(it.first, it.second) }),
            "clear_data" to true,
        )
        handler.handleTrainingRequest(what, handler.parseParams(bundle)) as TelteRenTrainingResult
    }

    @Test
    fun nitsFollowTheDefaultCurveThenTheUsersPointsUntilReset() {
        val controller = controller()
        val scope = StyleWiring.scope()
        val request = TelteRenRequestHandler(controller, TelteRenParser(), scope)
        val training = TelteRenTrainingHandler(controller, TelteRenParser(), scope)

        // The default curve of the model's initial points (100 lux -> 70 nits).
        assertEquals(70f, nits(request, 100f), 1f)
        assertEquals(listOf<String?>("telteren"), loaded)

        val trained = train(training, 201, listOf(100f to 160f, 120f to 170f, 90f to 150f))
        assertTrue(trained.saved)
        assertTrue(trained.controlPoints.isNotEmpty())
        // The rows the user gave are kept in the training file, one "lux,nits" line each.
        assertEquals(3, File(app.filesDir, "adaptive_brightness_training_data.csv").readLines().size)
        val afterTraining = nits(request, 100f)
        assertTrue("trained $afterTraining", afterTraining > 90f)
        // The curve stays non-decreasing in lux.
        assertTrue(nits(request, 1000f) >= afterTraining)

        val reset = train(training, 301, emptyList())
        assertTrue(reset.controlPoints.isNotEmpty())
        assertEquals(70f, nits(request, 100f), 1f)
    }

    @Test
    fun configSetsTheDefaultCurveAndOtherCodesAnswerEmpty() {
        val controller = controller()
        val config = TelteRenConfigHandler(controller, TelteRenParser(), StyleWiring.scope())
        val request = TelteRenRequestHandler(controller, TelteRenParser(), StyleWiring.scope())
        val points = arrayListOf(
            TelteRenConfigData(0f, 10f), TelteRenConfigData(100f, 100f),
            TelteRenConfigData(1000f, 300f), TelteRenConfigData(10000f, 600f),
        )
        val params = config.parseParams(bundleOf("config_data" to points))
        val result = offMain { config.handleConfigRequest(401, params) }
        assertEquals(8, result.controlPoints.size)
        assertEquals(100f, nits(request, 100f), 2f)

        assertEquals(TelteRenConfigResult(ArrayList()), offMain { config.handleConfigRequest(501, params) })
    }

    @Test(expected = AiTrainingException::class)
    fun trainingWithoutRowsFails() {
        val controller = controller()
        train(TelteRenTrainingHandler(controller, TelteRenParser(), StyleWiring.scope()), 201, emptyList())
    }
}
