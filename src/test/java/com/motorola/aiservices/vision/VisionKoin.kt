package com.motorola.aiservices.vision

import ai.model.load.MemoryMonitor
import ai.model.load.Watchdog
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.coroutines.CoroutineScopeHolder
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
import kotlinx.coroutines.runBlocking
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.motorola.aiservices.aicropping.injection.DynamicInjectionLoader as AiCroppingLoader
import com.motorola.aiservices.imagequality.injection.DynamicInjectionLoader as ImageQualityLoader
import com.motorola.aiservices.peoplenatureclassifier.injection.DynamicInjectionLoader as PeopleNatureLoader

/** The vision features' feature-module loaders by module name, as the dynamic loader finds them. */
val visionLoaders: Map<String, () -> Unit> = mapOf(
    "imagequality" to { ImageQualityLoader.load() },
    "peoplenatureclassifier" to { PeopleNatureLoader.load() },
    "aicropping" to { AiCroppingLoader.load() },
)

val testWatchdog = object : Watchdog {
    override fun start(action: suspend () -> Unit) {}
}

/**
 * Starts Koin with the model layer as the program joins it: ModuleLoader2 reaching each feature
 * module's loader by module name, the priority queue and the model-runner beans. Services of other
 * parts (device config, repositories, memory bookkeeping) are played by plain stand-ins.
 */
fun startVisionKoin(app: Application) {
    stopKoin()
    val config = ModelConfig(
        null, ModelStatus.AVAILABLE, emptyList(), 0, 30, "LOW", true, 1, false,
        HardwareComponent.CPU, null, false, "1"
    )
    startKoin {
        androidContext(app)
        modules(module {
            single { UseCaseMapper() }
            single<DynamicReflectionLoader> {
                object : DynamicReflectionLoader {
                    override fun load(module: String?): Boolean =
                        visionLoaders[module]?.let { it(); true } ?: false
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
        })
    }
}

val koin get() = GlobalContext.get()

fun scopeHolder() = CoroutineScopeHolder(DefaultDispatcherProvider())

/** Runs a suspending request off the main looper, as the handler's scope does. */
fun <T> offMain(block: suspend () -> T): T =
    Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(30, TimeUnit.SECONDS)

fun solidBitmap(width: Int, height: Int, color: Int): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

fun grey(level: Int) = Color.rgb(level, level, level)
