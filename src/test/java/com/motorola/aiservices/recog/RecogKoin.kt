package com.motorola.aiservices.recog

import ai.usecase.CacheStore
import ai.usecase.ModelReleaser
import ai.usecase.Watchdog
import android.app.Application
import app.availability.AvailabilityChecker
import app.availability.DeviceConfigProvider
import app.belvovo.ModelRouter
import app.drawing.DrawingClassifierTask
import app.drawing2.AiCroppingMapper
import app.drawing2.AiCroppingModel
import app.drawing2.DrawingClassificationService
import app.drawing2.DrawingClassifier
import app.drawing3.WrinkleRemovalMapper
import app.handwriting2.ZalriRenWorker
import app.handwriting3.ZalriRenHandler
import app.handwriting3.ZalriRenService
import app.handwritingmappers.ZalriRenParamsMapper
import app.handwritingmappers.ZalriRenResultMapper
import app.models.config.AvailabilityStatus
import app.models.config.ComputeHardware
import app.models.config.FeatureType
import app.models.config.ModelConfig2
import app.modelusage.ModelUsageRecorder
import app.processing.Processor
import app.processing.Step
import app.scene.SceneDetectUseCase
import app.scene.SceneHandler
import app.timeout.TimeoutRepository
import app.usage2.ActivityTimeTracker
import app.velnono.VelnoNoRunner
import app.zalriren.ZalriRenTask
import classifier.DrawingClassifierModel
import com.motorola.aiservices.controller.zalriren.model.ZalriRenParser
import config.DeviceConfigSource
import drawing.classification.task.ClassificationTask
import koinmodules.KoinModuleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import priority.PriorityRepository
import scene.detection.JaltaLioUseCase
import scenedetect.SceneDetector
import scenemapping.JaltaLioMapper
import scenemapping.JaltaLioModel
import scope.ScopeProvider
import styleselection.StyleTransferSelector
import textmodel.TextModel
import uninstall.preferences.SharedPreferencesStore

/**
 * Starts Koin with the definitions the older-path recognizers (HANDWRITING_MATH, SCENE_DETECTION,
 * DRAWING_CLASSIFICATION) need, from their handlers down to the model runners. Services no part
 * has put in the build yet (the device configuration, the step queue, the FeatureType priorities,
 * the model watchdog) are played by plain stand-ins.
 */
fun startRecogKoin(app: Application) {
    stopKoin()
    val deviceConfig = object : DeviceConfigSource {
        override fun getDeviceConfig() = emptyList<Any>()
        override fun getModelConfig(featureType: FeatureType) = ModelConfig2(
            featureType, AvailabilityStatus.AVAILABLE, emptyList<String>(), 0, 30, "LOW",
            true, 1, false, ComputeHardware.CPU, null, false
        )
        override fun isDevicePrc() = false
    }
    startKoin {
        androidContext(app)
        modules(module {
            // shared by the three model runners
            single<Watchdog> { object : Watchdog { override fun start(action: suspend () -> Unit) {} } }
            single<TimeoutRepository> {
                object : TimeoutRepository {
                    override val activityTimeTracker = ActivityTimeTracker()
                    override fun timeoutFor(model: FeatureType) = 30
                }
            }
            single { ModelUsageRecorder(SharedPreferencesStore(app.getSharedPreferences("recog-test", 0)), usecase.mapping.UseCaseMapper()) }
            single<CacheStore> { object : CacheStore { override fun findLoaded(modelType: FeatureType) = emptyList<FeatureType>() } }
            single { ModelRouter(StyleTransferSelector(AvailabilityChecker(deviceConfig))) }
            single { ModelReleaser(ArrayList(), get(), get()) }
            single { KoinModuleRegistry() }
            single { DeviceConfigProvider(deviceConfig) }
            single<PriorityRepository> { object : PriorityRepository { override fun getPriority(featureType: FeatureType) = 1 } }
            single<Processor> { object : Processor { override suspend fun process(step: Step, computeHardware: ComputeHardware, computeHardware2: ComputeHardware?) = step.execute() } }
            single<ScopeProvider> { object : ScopeProvider { override fun scope() = CoroutineScope(Dispatchers.Default) } }

            // HANDWRITING_MATH
            single { ZalriRenWorker(get(), get(), get()) }
            single { TextModel(get()) }
            single { ZalriRenTask(get(), get(), get(), get()) }
            single { ZalriRenService(get(), ZalriRenParamsMapper(), ZalriRenResultMapper()) }
            single { ZalriRenHandler(get(), ZalriRenParser(), get()) }

            // SCENE_DETECTION
            single { VelnoNoRunner(get(), get(), get()) }
            single { SceneDetector(get()) }
            single { SceneDetectUseCase(get(), JaltaLioModel(), JaltaLioMapper()) }
            single { SceneHandler(get(), JaltaLioUseCase(), get()) }

            // DRAWING_CLASSIFICATION
            single { ClassificationTask(get(), get(), get()) }
            single { DrawingClassifierModel(get()) }
            single { DrawingClassifierTask(get(), get(), get(), get()) }
            single { DrawingClassifier(get(), AiCroppingModel(), AiCroppingMapper()) }
            single { DrawingClassificationService(get(), WrinkleRemovalMapper(), get()) }
        })
    }
}
