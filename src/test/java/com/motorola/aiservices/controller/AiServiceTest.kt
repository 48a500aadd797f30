package com.motorola.aiservices.controller

import aiservice.messenger.EchoHandler
import aiservice.messenger.FakeDeviceProvider
import analytics.ModelUsageReporter
import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import android.content.Intent
import app.ai.usecase.AiUseCaseMapper
import app.coroutines.CoroutineScopeHolder
import app.model.cache.ModelCache
import app.model.pipeline.ModelServiceComponents
import app.model.timeout.CachedModelTimeoutRepository
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.loader.ModelLoader
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import mapper.UseCaseMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AiServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scopes = CoroutineScopeHolder(DefaultDispatcherProvider())
    private val handler = EchoHandler(scopes)
    private val timeouts = CachedModelTimeoutRepository(ModelCache(), UseCaseMapper(), GetModelConfigurations(FakeDeviceProvider()))
    private val preloaded = mutableListOf<AiUseCase>()

    @After
    fun stop() = stopKoin()

    private fun service(): AiService {
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            modules(module {
                single { scopes }
                single {
                    ModelServiceComponents(
                        listOf(handler), timeouts,
                        object : ModelLoader { override fun loadModel(useCase: AiUseCase) { preloaded += useCase } },
                        AiUseCaseMapper(), ModelUsageReporter(app, ListStatsStore(app), PrefsLongMapSource(app))
                    )
                }
            })
        }
        return Robolectric.buildService(AiService::class.java).create().get()
    }

    @Test
    fun bindingSavesTheClientTimeoutOfItsUseCaseAndHandsOutTheHandlerBinder() {
        val service = service()
        val bind = Intent("com.motorola.aiservice.KEY_EXTRACTION").putExtra("timeout", 30).putExtra("should_load", true)

        assertSame(handler.binder, service.onBind(bind))
        assertEquals(30, timeouts.getModelTimeout(AiUseCase.KEY_EXTRACTION))
        assertEquals(listOf(AiUseCase.KEY_EXTRACTION), preloaded)
        assertSame(bind, handler.clientIntent)

        // Out of 1..600 the saved timeout stays; other use cases keep their configured one.
        service.onBind(Intent("com.motorola.aiservice.KEY_EXTRACTION").putExtra("timeout", 900))
        assertEquals(30, timeouts.getModelTimeout(AiUseCase.KEY_EXTRACTION))
        assertEquals(60, timeouts.getModelTimeout(AiUseCase.HAR))

        assertNull(service.onBind(Intent("com.motorola.aiservice.BLUR")))
        assertNull(service.onBind(Intent()))
    }
}
