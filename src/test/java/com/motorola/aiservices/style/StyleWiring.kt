package com.motorola.aiservices.style

import ai.model.load.MemoryMonitor
import ai.model.load.Watchdog
import android.app.Application
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The shared services the style jobs' use cases take, as the program builds them: the priority
 * queue router and the preferred-hardware lookup. The device config and the execution
 * bookkeeping (other parts' repositories) are played by plain stand-ins.
 */
object StyleWiring {
    private val config = ModelConfig(
        null, ModelStatus.AVAILABLE, emptyList(), 0, 30, "LOW", true, 1, false,
        HardwareComponent.CPU, null, false, "1"
    )

    val deviceProvider = object : DeviceProvider {
        override fun isDeviceMidRam() = false
        override fun isDevicePrc() = false
        override fun getModelConfig(useCase: AiUseCase) = config.copy(model = useCase)
        override fun usesJapanCarrier() = false
        override fun isSupportQcomNpuWhisper() = false
        override fun getDeviceConfig() = listOf(config)
    }

    val priorityRepository = object : PriorityRepository {
        override fun getPriority(useCase: AiUseCase) = 1
    }

    internal fun queue() = PriorityQueueRouter(DefaultDispatcherProvider(), object : ModelExecutionInfoRepository {
        override fun isExecuting(useCase: AiUseCase) = false
        override fun canExecuteNow(useCase: AiUseCase) = true
        override fun startUseCaseExecution(useCase: AiUseCase) {}
        override fun stopUseCaseExecution(useCase: AiUseCase) {}
    })

    val hardware get() = GetModelPreferredHardwareComponent(deviceProvider)

    /**
     * Starts Koin with what the model runners reach through it: ModuleLoader2 loading each feature
     * module's loader by module name (as the split loader reaches it; the names asked for are
     * recorded in [loaded]), the model configurations, and plain stand-ins for the memory and usage
     * bookkeeping of other parts.
     */
    fun startKoin(app: Application, loaders: Map<String, DynamicModuleLoader>, loaded: MutableList<String?> = ArrayList()) {
        stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                single { UseCaseMapper() }
                single<DynamicReflectionLoader> {
                    object : DynamicReflectionLoader {
                        override fun load(module: String?): Boolean {
                            loaded.add(module)
                            return loaders[module]?.let { it.load(); true } ?: false
                        }
                    }
                }
                single { ModuleLoader2(get(), get()) }
                single { MemoryMonitor(app) }
                single { GetModelConfigurations(deviceProvider) }
                single<ModelConflictInfoProvider> { object : ModelConflictInfoProvider { override fun getCompetingModels(useCase: AiUseCase) = emptyList<AiUseCase?>() } }
                single<MemoryReleaser> { object : MemoryReleaser { override suspend fun release(models: List<AiUseCase>, forced: Boolean) {} } }
                single<ModelTimeoutRepository> {
                    object : ModelTimeoutRepository {
                        override fun getModelTimeout(model: AiUseCase) = 30
                        override fun saveModelTimeout(model: AiUseCase, timeout: Int) {}
                        override fun getModelInitElapsedTime(model: AiUseCase) = 0L
                        override fun saveModelInitTime(model: AiUseCase) {}
                    }
                }
                single<ModelUsageInfoRepository> {
                    object : ModelUsageInfoRepository {
                        override fun isUninstallRequested(model: AiUseCase) = false
                        override fun saveUninstallRequested(model: AiUseCase) {}
                        override fun saveModelUsage(model: AiUseCase, memoryConsumption: Int) {}
                        override fun getAverageMemoryUsage(model: AiUseCase) = 0f
                        override fun saveUseDate(model: AiUseCase) {}
                        override fun getElapsedTime(model: AiUseCase) = 0L
                    }
                }
            })
        }
    }

    val watchdog = object : Watchdog {
        override fun start(action: suspend () -> Unit) {}
    }

    fun scope() = CoroutineScopeHolder(DefaultDispatcherProvider())

    /** Runs the suspending request off the test's (main) thread. */
    fun <T> offMain(block: suspend () -> T): T = try {
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(60, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
}
