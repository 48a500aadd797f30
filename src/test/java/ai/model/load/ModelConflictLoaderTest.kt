/*
 * Checks in one Robolectric run that a ModelConflictLoader loads its own model before processing
 * input, frees a loaded rival whose device configuration marks it HIGH memory, and records when
 * the model was last used. A fresh Koin graph wires the real timeout, usage, conflict and release
 * components around two fake models. The assertions read only the fakes and the shared
 * preferences.
 */
package ai.model.load

import aiservice.messenger.FakeDeviceProvider
import aiservice.messenger.config
import android.content.Context
import app.model.cache.ModelCache
import app.model.timeout.CachedModelTimeoutRepository
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.data.repository.ModelUsageInfoRepositoryImpl
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import kotlinx.coroutines.runBlocking
import mapper.UseCaseMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qualifiers.HarQualifier
import qualifiers.PhishingQualifier
import usecase.ModelType
import watchdog.ModelWatchdog

@RunWith(RobolectricTestRunner::class)
class ModelConflictLoaderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mapper = UseCaseMapper()
    /**
     * Only HAR and PHISHING are set to HIGH memory. Every other use case keeps the LOW default of
     * config.
     */
    private val devices = FakeDeviceProvider(
        mapOf(
            AiUseCase.HAR to config(AiUseCase.HAR, memoryUsage = "HIGH"),
            AiUseCase.PHISHING to config(AiUseCase.PHISHING, memoryUsage = "HIGH")
        )
    )
    private val timeouts = CachedModelTimeoutRepository(ModelCache(), mapper, GetModelConfigurations(devices))

    /**
     * A fake model whose load state is a plain flag, so the test can set it up as loaded and read
     * it back after the run.
     */
    private class Model : AiModel {
        var loaded = false
        override fun isLoaded() = loaded
        override suspend fun load() { loaded = true }
        override fun release() { loaded = false }
    }

    /**
     * Each loader gets a watchdog keyed to the qualifier of its type. Only HAR and PHISHING are
     * built here, so the else branch stands for PHISHING.
     */
    private fun loader(type: ModelType, model: Model) = object : ModelConflictLoader<String, Any?, String>(
        type, ModelWatchdog(DefaultDispatcherProvider(), if (type == ModelType.HAR) HarQualifier else PhishingQualifier, null), mapper
    ) {
        // check throws IllegalStateException if process runs before the model is loaded, so a
        // passing run proves that load came first. Reversing the input makes the output easy to
        // trace: hello gives olleh.
        override suspend fun process(input: String, featureName: Any?): String {
            check(model.isLoaded())
            return input.reversed()
        }
        override fun findModel() = model
        override fun reset() = model.release()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun runLoadsTheModelFirstAndReleasesALoadedCompetitorOfHighMemory() = runBlocking {
        val har = Model()
        // PHISHING starts loaded, so there is a rival in memory for the HAR run to release.
        val phishing = Model().apply { loaded = true }
        val harLoader = loader(ModelType.HAR, har)
        val loaders = listOf(harLoader, loader(ModelType.PHISHING, phishing))
        val prefs = app.getSharedPreferences("core-test", Context.MODE_PRIVATE)
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            modules(module {
                single { MemoryMonitor(app) }
                single<ModelTimeoutRepository> { timeouts }
                single<ModelUsageInfoRepository> { ModelUsageInfoRepositoryImpl(prefs) }
                // The conflict provider and the memory releaser get the same loaders list that
                // holds the two fakes, so whatever they release acts on these models.
                single<ModelConflictInfoProvider> { ModelConflictInfoProviderImpl(GetModelConfigurations(devices), mapper, loaders) }
                single<MemoryReleaser> { ModelMemoryReleaser(loaders, mapper, timeouts) }
            })
        }

        assertEquals("olleh", harLoader.runOnDispatcher("hello", null))

        assertTrue(har.isLoaded())
        assertFalse(phishing.isLoaded())
        // A stored HAR_last_use above 0 shows that the run wrote a use time into these preferences
        // through ModelUsageInfoRepositoryImpl.
        assertTrue(prefs.getLong("HAR_last_use", 0L) > 0L)
    }
}
