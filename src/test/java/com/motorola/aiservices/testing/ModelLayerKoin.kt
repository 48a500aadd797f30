package com.motorola.aiservices.testing

import ai.model.load.MemoryMonitor
import android.app.Application
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The model layer as the program joins it: ModuleLoader2 reaching each feature module's loader by
 * module name ([loaders]), the priority queue and the model-runner beans. Services of parts not in
 * the build yet (device config, repositories, memory bookkeeping) are played by plain stand-ins.
 */
fun modelLayerModule(app: Application, loaders: Map<String, () -> Unit>): Module {
    val config = ModelConfig(
        null, ModelStatus.AVAILABLE, emptyList(), 0, 30, "LOW", true, 1, false,
        HardwareComponent.CPU, null, false, "1"
    )
    return module {
        single { UseCaseMapper() }
        single<DynamicReflectionLoader> {
            object : DynamicReflectionLoader {
                override fun load(module: String?): Boolean = loaders[module]?.let { it(); true } ?: false
            }
        }
        single { ModuleLoader2(get(), get()) }
        single { MemoryMonitor(app) }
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
        single<ModelExecutionInfoRepository> {
            object : ModelExecutionInfoRepository {
                override fun isExecuting(useCase: AiUseCase) = false
                override fun canExecuteNow(useCase: AiUseCase) = true
                override fun startUseCaseExecution(useCase: AiUseCase) {}
                override fun stopUseCaseExecution(useCase: AiUseCase) {}
            }
        }
        single<DeviceProvider> {
            object : DeviceProvider {
                override fun isDeviceMidRam() = false
                override fun isDevicePrc() = false
                override fun getModelConfig(useCase: AiUseCase) = config.copy(model = useCase)
                override fun usesJapanCarrier() = false
                override fun isSupportQcomNpuWhisper() = false
                override fun getDeviceConfig() = listOf(config)
            }
        }
        single<PriorityRepository> {
            object : PriorityRepository { override fun getPriority(useCase: AiUseCase) = 1 }
        }
        single { GetModelConfigurations(get()) }
        single { GetModelPreferredHardwareComponent(get()) }
        single { PriorityQueueRouter(DefaultDispatcherProvider(), get()) } bind AiPriorityQueue::class
    }
}
