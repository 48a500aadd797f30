package com.motorola.aiservices.vision

import com.motorola.aiservices.testing.modelLayerModule
import ai.model.load.Watchdog
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import kotlinx.coroutines.runBlocking
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.core.module.Module
import ai.usecase.CacheStore
import ai.usecase.ModelReleaser
import app.availability.AvailabilityChecker
import app.availability.DeviceConfigProvider
import app.belvovo.ModelRouter
import app.modelusage.ModelUsageRecorder
import app.models.config.AvailabilityStatus
import app.models.config.ComputeHardware
import app.models.config.FeatureType
import app.models.config.ModelConfig2
import app.processing.Processor
import app.processing.Step
import app.timeout.TimeoutRepository
import app.usage2.ActivityTimeTracker
import config.DeviceConfigSource
import koinmodules.KoinModuleRegistry
import styleselection.StyleTransferSelector
import uninstall.preferences.SharedPreferencesStore
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.motorola.aiservices.aicropping.injection.DynamicInjectionLoader as AiCroppingLoader
import com.motorola.aiservices.alrilin.injection.DynamicInjectionLoader as AlriLinLoader
import com.motorola.aiservices.imagequality.injection.DynamicInjectionLoader as ImageQualityLoader
import com.motorola.aiservices.peoplenatureclassifier.injection.DynamicInjectionLoader as PeopleNatureLoader

/** The vision features' feature-module loaders by module name, as the dynamic loader finds them. */
val visionLoaders: Map<String, () -> Unit> = mapOf(
    "imagequality" to { ImageQualityLoader.load() },
    "peoplenatureclassifier" to { PeopleNatureLoader.load() },
    "aicropping" to { AiCroppingLoader.load() },
    "alrilin" to { AlriLinLoader.load() },
)

val testWatchdog = object : Watchdog {
    override fun start(action: suspend () -> Unit) {}
}

/**
 * Starts Koin with the model layer as the program joins it: ModuleLoader2 reaching each feature
 * module's loader by module name, the priority queue and the model-runner beans. Services of other
 * parts (device config, repositories, memory bookkeeping) are played by plain stand-ins.
 */
fun startVisionKoin(app: Application, vararg extra: Module) {
    stopKoin()
    startKoin {
        androidContext(app)
        modules(modelLayerModule(app, visionLoaders), featureTypeModule(app), *extra)
    }
}

val aiWatchdog = object : ai.usecase.Watchdog {
    override fun start(action: suspend () -> Unit) {}
}

/**
 * The FeatureType model layer (app.processing.Runner tasks over ai.usecase.AiUseCaseHandler model
 * runners, module sources found through KoinModuleRegistry). The step queue (app/scheduler, not in
 * the build yet) is played by a Processor that runs each step at once; the device config asks CPU.
 */
fun featureTypeModule(app: Application): Module = module {
    val deviceConfig = object : DeviceConfigSource {
        override fun getDeviceConfig() = emptyList<Any>()
        override fun getModelConfig(featureType: FeatureType) = ModelConfig2(
            featureType, AvailabilityStatus.AVAILABLE, emptyList<Any>(), 0, 30, "LOW", true, 1, false,
            ComputeHardware.CPU, null, false
        )
        override fun isDevicePrc() = false
    }
    single<TimeoutRepository> {
        object : TimeoutRepository {
            override val activityTimeTracker = ActivityTimeTracker()
            override fun timeoutFor(model: FeatureType) = 30
        }
    }
    single { ModelUsageRecorder(SharedPreferencesStore(app.getSharedPreferences("vision-test", 0)), usecase.mapping.UseCaseMapper()) }
    single<CacheStore> { object : CacheStore { override fun findLoaded(modelType: FeatureType) = emptyList<FeatureType>() } }
    single { ModelRouter(StyleTransferSelector(AvailabilityChecker(deviceConfig))) }
    single { ModelReleaser(ArrayList(), get(), get()) }
    single { KoinModuleRegistry() }
    single { DeviceConfigProvider(deviceConfig) }
    single<Processor> {
        object : Processor {
            override suspend fun process(step: Step, computeHardware: ComputeHardware, computeHardware2: ComputeHardware?): Any? = step.execute()
        }
    }
    single<priority.PriorityRepository> { object : priority.PriorityRepository { override fun getPriority(feature: FeatureType) = 1 } }
}

val koin get() = GlobalContext.get()

fun scopeHolder() = CoroutineScopeHolder(DefaultDispatcherProvider())

/** Runs a suspending request off the main looper, as the handler's scope does. */
fun <T> offMain(block: suspend () -> T): T =
    Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)

fun solidBitmap(width: Int, height: Int, color: Int): Bitmap =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

fun grey(level: Int) = Color.rgb(level, level, level)
