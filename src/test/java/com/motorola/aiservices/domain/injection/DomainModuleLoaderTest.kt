package com.motorola.aiservices.domain.injection

import android.app.Application
import app.appusage.data.AppUsageDataStore
import app.appusage.data.PreferencesSource
import app.charging.OptimizedChargingMapper
import app.charging.ParamsMapper
import app.charging2.OptimizedChargingModel2
import app.charging3.ChargingModelAdapter
import app.selrarel.SubscriptionContextRepository
import app.usage.learning.AppUsageLearner
import app.usage.mapper.AppUsageParamsMapper
import app.usage.mapper.AppUsageResultMapper
import app.usage.model.AppUsageModelImpl
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.memory.NotifyCriticalMemory
import com.motorola.aiservices.domain.memory.NotifyLowMemory
import com.motorola.aiservices.domain.memory.NotifyMemory
import com.motorola.aiservices.domain.memory.NotifyModerateMemory
import com.motorola.aiservices.domain.memory.annotation.CriticalMemory
import com.motorola.aiservices.domain.memory.annotation.LowMemory
import com.motorola.aiservices.domain.memory.annotation.ModerateMemory
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.usecase.uninstallation.GetNextUninstallDelay
import com.motorola.aiservices.learn.TestContextEngine
import com.motorola.aiservices.platform.PlatformKoin
import com.motorola.aiservices.platform.TestPlayStore
import com.motorola.aiservices.testing.modelLayerModule
import com.motorola.aiservices.vision.testWatchdog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.SharedPrefsStore

/**
 * DomainModuleLoader's module, loaded last over the platform's and the model layer's beans (and
 * the learning features' model runners), builds its use cases by each form of wiring it holds.
 */
@RunWith(RobolectricTestRunner::class)
class DomainModuleLoaderTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun domainModuleBuildsEachFormOfDefinition() {
        PlatformKoin.start(
            app, TestPlayStore(app), modelLayerModule(app, emptyMap()),
            module {
                single<ContextEngineManager> { TestContextEngine() }
                single<AppUsageRepository> { AppUsageDataStore(PreferencesSource(app)) }
                single<OptimizedChargingRepository> { SubscriptionContextRepository(SharedPrefsStore(app)) }
                single<AppUsageModel> { AppUsageModelImpl(AppUsageLearner(get(), testWatchdog, get()), AppUsageParamsMapper(), AppUsageResultMapper()) }
                single<OptimizedChargingModel> { ChargingModelAdapter(OptimizedChargingModel2(get(), testWatchdog, get()), ParamsMapper(), OptimizedChargingMapper()) }
            },
            *DomainModuleLoader.modules.toTypedArray()
        )
        val koin = GlobalContext.get()

        // factory objects bound also as QueueableTrainingUseCase: what ModelTrainerJob trains
        assertEquals(
            setOf(TrainAppUsage::class, TrainOptimizedCharging::class),
            koin.getAll<QueueableTrainingUseCase<*, *>>().map { it::class }.toSet()
        )
        // one NotifyMemory per level, told apart by the level's annotation
        assertEquals(NotifyModerateMemory::class, koin.get<NotifyMemory>(TypeQualifier(ModerateMemory::class))::class)
        assertEquals(NotifyLowMemory::class, koin.get<NotifyMemory>(TypeQualifier(LowMemory::class))::class)
        assertEquals(NotifyCriticalMemory::class, koin.get<NotifyMemory>(TypeQualifier(CriticalMemory::class))::class)
        // a factory class instance, a Lambda factory object and a by-type lambda
        koin.get<CheckAppUsagePermissions>()
        koin.get<GetModelStatus>()
        koin.get<GetNextUninstallDelay>()
    }
}
