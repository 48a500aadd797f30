package speech

import ai.model.load.AiModel
import ai.model.load.MemoryMonitor
import ai.model.load.ModelConflictInfoProviderImpl
import ai.model.load.ModelMemoryReleaser
import aiservice.messenger.FakeDeviceProvider
import app.model.cache.ModelCache
import app.model.timeout.CachedModelTimeoutRepository
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.data.repository.ModelExecutionInfoRepositoryImpl
import com.motorola.aiservices.data.repository.ModelUsageInfoRepositoryImpl
import com.motorola.aiservices.data.repository.PriorityRepositoryImpl
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import watchdog.ModelWatchdog

/**
 * The core collaborators a feature's model loader and queued use cases reach through Koin, with the
 * feature models under their qualifiers, as the feature's injection loader registers them.
 */
class SpeechTestRuntime(models: Map<StringQualifier, AiModel>) {
    val app = RuntimeEnvironment.getApplication()
    val mapper = UseCaseMapper()
    val configurations = GetModelConfigurations(FakeDeviceProvider())
    val queue: com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue = PriorityQueueRouter(DefaultDispatcherProvider(), ModelExecutionInfoRepositoryImpl(configurations))
    val hardware = GetModelPreferredHardwareComponent(FakeDeviceProvider())
    val priorities = PriorityRepositoryImpl(configurations)
    val moduleLoader = ModuleLoader2(mapper, object : DynamicReflectionLoader {
        override fun load(module: String?) = false
    })

    init {
        val timeouts = CachedModelTimeoutRepository(ModelCache(), mapper, configurations)
        stopKoin() // the manifest's AiServicesApplication started Koin for this test
        startKoin {
            androidContext(app)
            modules(module {
                single { MemoryMonitor(app) }
                single { moduleLoader }
                single<ModelTimeoutRepository> { timeouts }
                single<ModelUsageInfoRepository> {
                    ModelUsageInfoRepositoryImpl(app.getSharedPreferences("usage", 0))
                }
                single<ModelConflictInfoProvider> { ModelConflictInfoProviderImpl(configurations, mapper, emptyList()) }
                single<MemoryReleaser> { ModelMemoryReleaser(emptyList(), mapper, timeouts) }
                models.forEach { (qualifier, model) -> single<AiModel>(qualifier) { model } }
            })
        }
        models.keys.forEach { moduleLoader.registerModule(it) }
    }

    fun watchdog(qualifier: StringQualifier): ai.model.load.Watchdog =
        ModelWatchdog(DefaultDispatcherProvider(), qualifier, null)
}
