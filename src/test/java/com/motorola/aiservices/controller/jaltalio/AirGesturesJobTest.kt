package com.motorola.aiservices.controller.jaltalio

import ai.usecase.CacheStore
import ai.usecase.MisaRoModel
import ai.usecase.ModelReleaser
import ai.usecase.Watchdog
import androidx.core.os.bundleOf
import app.availability.AvailabilityChecker
import config.DeviceConfigSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.belvovo.ModelRouter
import app.features2.JaltaLioKey
import app.jaltalio.AirGestureModel
import app.jaltalio.JaltaLioTask
import app.models.config.FeatureType
import app.modelusage.ModelUsageRecorder
import app.priority.jaltalio.JaltaLioPriorityTask
import app.timeout.TimeoutRepository
import app.usage2.ActivityTimeTracker
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParams
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParser
import kotlinx.coroutines.runBlocking
import koinmodules.KoinModuleRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scope.ScopeProvider
import styleselection.StyleTransferSelector
import uninstall.preferences.SharedPreferencesStore

@RunWith(RobolectricTestRunner::class)
class AirGesturesJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun handlerRepliesTheSwipeOfTheSamplesThroughTheTaskAndTheGestureModel() {
        val app = RuntimeEnvironment.getApplication()
        val router = ModelRouter(StyleTransferSelector(AvailabilityChecker(object : DeviceConfigSource {
            override fun getDeviceConfig(): List<Any?> = emptyList()
            override fun getModelConfig(featureType: FeatureType) = null
            override fun isDevicePrc() = false
        })))
        // The older model runner's collaborators, which the served path has no implementation of.
        val timeouts = object : TimeoutRepository {
            override val activityTimeTracker = ActivityTimeTracker()
            override fun timeoutFor(model: FeatureType) = 60
        }
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            modules(module {
                single<TimeoutRepository> { timeouts }
                single { ModelUsageRecorder(SharedPreferencesStore(app.getSharedPreferences("usage", 0)), usecase.mapping.UseCaseMapper()) }
                single<CacheStore> { object : CacheStore { override fun findLoaded(modelType: FeatureType) = emptyList<FeatureType>() } }
                single { ModelReleaser(arrayListOf(), router, timeouts) }
                single<MisaRoModel>(JaltaLioKey) { AirGestureModel() }
            })
        }
        val registry = KoinModuleRegistry().apply { loadModule(JaltaLioKey) }
        val watchdog = object : Watchdog { override fun start(action: suspend () -> Unit) {} }
        val handler = JaltaLioHandler(
            JaltaLioImpl(JaltaLioPriorityTask(JaltaLioTask(registry, watchdog, router))),
            JaltaLioParser(),
            object : ScopeProvider { override fun scope() = CoroutineScope(Dispatchers.Default) }
        )

        fun gesture(vararg points: List<Int>) = runBlocking {
            val params = handler.parseParams(bundleOf("air_gestures" to ArrayList(points.map { JaltaLioParams(ArrayList(it)) })))
            handler.buildResponse(params, handler.handleRequest(1, params)).getInt("result")
        }
        assertEquals(1, gesture(listOf(0, 50), listOf(40, 52), listOf(90, 55)))
        assertEquals(4, gesture(listOf(50, 90), listOf(52, 40), listOf(55, 0)))
        assertEquals(0, gesture(listOf(50, 50), listOf(52, 51)))
        assertThrows(IllegalArgumentException::class.java) { handler.parseParams(bundleOf()) }
    }
}
