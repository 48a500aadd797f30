/*
 * Checks how MemoryTrimmer turns trim levels into releases through the three Notify use cases and
 * ModelMemoryReleaser, using one HAR loader whose model is a plain flag. The releaser weighs a
 * loader against the init time saved in CachedModelTimeoutRepository, so saveModelInitTime must
 * come before each trim call it should affect. Robolectric's shadow clock moves elapsed time
 * forward without waiting, which lets one test cover both the young and the aged model.
 */
package app.memory

import aiservice.messenger.FakeDeviceProvider
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.ModelMemoryReleaser
import android.content.ComponentCallbacks2
import android.os.SystemClock
import app.coroutines.CoroutineScopeHolder
import app.model.cache.ModelCache
import app.model.timeout.CachedModelTimeoutRepository
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.memory.NotifyCriticalMemory
import com.motorola.aiservices.domain.memory.NotifyLowMemory
import com.motorola.aiservices.domain.memory.NotifyModerateMemory
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import kotlinx.coroutines.runBlocking
import mapper.UseCaseMapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import qualifiers.HarQualifier
import usecase.ModelType
import watchdog.ModelWatchdog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MemoryTrimmerTest {
    /**
     * Load state is only a flag: release clears it and load sets it, so the assertions read
     * exactly what the releaser did.
     */
    private class Model : AiModel {
        var loaded = true
        override fun isLoaded() = loaded
        override suspend fun load() { loaded = true }
        override fun release() { loaded = false }
    }

    private val model = Model()
    private val mapper = UseCaseMapper()
    /**
     * findModel and reset both act on the shared model, so whichever the releaser calls shows up
     * through its flag.
     */
    private val loader = object : ModelConflictLoader<Any?, Any?, Any?>(
        ModelType.HAR, ModelWatchdog(DefaultDispatcherProvider(), HarQualifier, null), mapper
    ) {
        override suspend fun process(input: Any?, featureName: Any?) = input
        override fun findModel() = model
        override fun reset() = model.release()
    }
    private val timeouts = CachedModelTimeoutRepository(ModelCache(), mapper, GetModelConfigurations(FakeDeviceProvider()))
    private val releaser = ModelMemoryReleaser(listOf(loader), mapper, timeouts)
    private val trimmer = MemoryTrimmer(
        NotifyModerateMemory(releaser), NotifyLowMemory(releaser), NotifyCriticalMemory(releaser),
        CoroutineScopeHolder(DefaultDispatcherProvider())
    )

    @Test
    fun moderateTrimReleasesOnlyModelsLoadedOverHalfTheirTimeoutCriticalReleasesAll() = runBlocking {
        // Records HAR's init time at the current clock; a moderate trim straight after must leave
        // the model loaded.
        timeouts.saveModelInitTime(AiUseCase.HAR)
        trimmer.handleTrimLevel(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        assertTrue(model.isLoaded())

        // After 31 seconds the model counts as loaded over half its timeout, so the same moderate
        // trim now releases it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        trimmer.handleTrimLevel(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        assertFalse(model.isLoaded())

        model.load()
        timeouts.saveModelInitTime(AiUseCase.HAR)
        // With a fresh init time, TRIM_MEMORY_UI_HIDDEN must leave the model loaded, while
        // RUNNING_CRITICAL releases it whatever its age.
        trimmer.handleTrimLevel(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertTrue(model.isLoaded())
        trimmer.handleTrimLevel(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        assertFalse(model.isLoaded())
    }
}
