/*
 * Registers the FeatureType models' shared infrastructure and, for each feature, a chain of
 * singles. A chain runs from a model runner with its own featureWatchdog, to a model wrapper over
 * it, usually a Runner task with four container dependencies, a use case or controller
 * implementation, and finally a handler bound as MessengerHandler. Every dependency not built
 * inline is resolved by type with get(), so a chain works only once its upstream types are
 * registered. The helper keys each watchdog by the FeatureType's model name and passes null for
 * the timeout configuration.
 */
package inference

import ai.usecase.CacheStore
import ai.usecase.CacheStoreImpl
import ai.usecase.MisaRoModel
import ai.usecase.ModelReleaser
import aiservice.messenger.MessengerHandler
import app.availability.AvailabilityChecker
import app.availability.DeviceConfigProvider
import app.belvovo.ModelRouter
import app.contentfilter.ContentFilterRunner
import app.coroutines.CoroutineScopeHolder
import app.dravefen.DraveFenProcessor
import app.drawing.DrawingClassifierTask
import app.drawing2.AiCroppingMapper
import app.drawing2.AiCroppingModel
import app.drawing2.DrawingClassificationService
import app.drawing2.DrawingClassifier
import app.drawing3.WrinkleRemovalMapper
import app.execution.ExecutionInfoRepository
import app.execution.data.ExecutionInfoRepositoryImpl
import app.features2.JaltaLioKey
import app.features2.TalviLioKey
import app.handwriting2.ZalriRenWorker
import app.jaltalio.AirGestureModel
import app.jaltalio.JaltaLioTask
import app.handwriting3.ZalriRenHandler
import app.handwriting3.ZalriRenService
import app.handwritingmappers.ZalriRenParamsMapper
import app.handwritingmappers.ZalriRenResultMapper
import app.mapping.DataSourceMapper
import app.models.config.FeatureType
import app.modelusage.ModelUsageRecorder
import app.modules.ModuleStatusReporter
import app.priority.jaltalio.JaltaLioPriorityTask
import app.processing.Processor
import app.recommendation.AppUsageRecommendationQuery
import app.recommendation.TalviLioRepositoryHolder
import app.recommendation.TalviLioRequestHandler
import app.recommendation.TalviLioTrainer
import app.recommendation2.AppRecommendationModel
import app.recommendation2.TalviLioTask
import app.scene.SceneDetectUseCase
import app.scene.SceneHandler
import app.scheduler.PriorityQueues
import app.segment.ModelTrainingGateway
import app.segmentation.BackgroundSegmentationTask
import app.shadow.ShadowRemovalService
import app.shadow.ShadowRemovalUseCase
import app.shadowparser.ImageParser
import app.sky.DraveFenTask
import app.split.SplitInstallCoordinator
import app.split.SplitStateListener
import app.timeout.TimeoutRepository
import app.timeout.TimeoutRepositoryImpl
import app.training.Trainer
import app.usage.UsageCleaner
import cache.Cache
import app.velnono.VelnoNoRunner
import app.zalriren.ZalriRenTask
import background.BackgroundSegmentationUseCase
import classifier.DrawingClassifierModel
import com.motorola.aiservices.controller.contentfilter.ContentFilter
import com.motorola.aiservices.controller.contentfilter.ContentFilterHandler
import com.motorola.aiservices.controller.contentfilter.ContentFilterImpl
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterParamsMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultMapper
import com.motorola.aiservices.controller.contentfilter.mapper.ContentFilterResultTypeMapper
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParser
import com.motorola.aiservices.controller.jaltalio.JaltaLio
import com.motorola.aiservices.controller.jaltalio.JaltaLioHandler
import com.motorola.aiservices.controller.jaltalio.JaltaLioImpl
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParser
import com.motorola.aiservices.controller.segmentation.SegmentationHandler
import com.motorola.aiservices.controller.segmentation.Segmentation
import com.motorola.aiservices.controller.segmentation.SegmentationImpl
import com.motorola.aiservices.controller.segmentation.model.SegmentationParser
import com.motorola.aiservices.controller.talvilio.TalviLio
import com.motorola.aiservices.controller.talvilio.TalviLioHandler
import com.motorola.aiservices.controller.talvilio.TalviLioImpl
import com.motorola.aiservices.controller.talvilio.TalviLioTrainingHandler
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioParamsMapper
import com.motorola.aiservices.controller.talvilio.mapper.TalviLioResultMapper
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemovalHandler
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemoval
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemovalImpl
import com.motorola.aiservices.controller.wrinkleremoval.model.WrinkleRemovalParser
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.zalriren.model.ZalriRenParser
import config.DeviceConfigSource
import config.DeviceConfigSourceImpl
import drawing.classification.task.ClassificationTask
import koinmodules.KoinModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import parser.UsageParser
import priority.PriorityRepository
import priority.PriorityRepositoryImpl
import scene.detection.JaltaLioUseCase
import scenedetect.SceneDetector
import scenemapping.JaltaLioMapper
import scenemapping.JaltaLioModel
import segmentation.SkySegmentationModel
import shadow.removal.ShadowRemovalProcessor
import splitinstall.DynamicModuleRequest
import splitinstall.ModuleAvailabilityChecker
import splitinstall.SplitStateMapper
import shadowmodel.ShadowRemovalFacade
import shadowmodel.ShadowRemovalModel
import styleselection.StyleTransferSelector
import talvilio.TalviLioMapper
import talvilio.TalviLioModel
import textmodel.TextModel
import usecase.FilterModel
import uninstall.preferences.SharedPreferencesStore
import usecase.mapping.UseCaseMapper
import watchdog.ModelWatchdog
import analysis.AnalysisParams
import analysis.AnalysisResult
import app.smile.SmileDetector
import app.smile3.SmileDetectionUseCase
import app.smile4.BlurMapper
import app.smile4.BlurModel
import app.smile4.SmileDetectionService
import app.smile5.TorriNorMapper
import smile.detection.SmileDetectionTask
import smile.mapper.SmileParamsMapper
import smile.mapper.SmileResultMapper
import superresolution.SuperResolutionProcessor
import superresolution.SuperResolutionService
import superresolution2.ObjectExtractionModel
import usecase.FrameSource
import superresolution3.SuperResolutionProcessor as SuperResolutionModelRunner
import wrinklemodel.WrinkleModel
import app.wrinkle.WrinkleRemovalTask as WrinkleRemovalRunner
import wrinkle.removal.WrinkleRemovalTask as WrinkleRemovalModelRunner

/** A FeatureType model runner's own timeout watchdog (no AiUseCase qualifier: the default timeout). */
private fun Scope.featureWatchdog(featureType: FeatureType) =
    ModelWatchdog(get(), StringQualifier(featureType.modelName), null)

/**
 * The older FeatureType model layer (app.processing.Runner tasks over ai.usecase.AiUseCaseHandler
 * model runners, their data sources found through KoinModuleRegistry) and its handlers:
 * WRINKLE_REMOVAL, SKY/BACKGROUND SEGMENTATION, SHADOW_REMOVAL, HANDWRITING_MATH, SCENE_DETECTION,
 * DRAWING_CLASSIFICATION, CONTENT_FILTER, APP_RECOMMENDATION, SMILE_DETECTION, SUPER_RESOLUTION and
 * AIR_GESTURES.
 * Steps queue on PriorityQueues by the priority of the models' device configuration. The handlers
 * run on the service's CoroutineScopeHolder.
 */
internal val featureTypeModels = module {
    // shared by the model runners and Runner tasks
    single<DeviceConfigSource> { DeviceConfigSourceImpl(get(), get(), get()) }
    // Its one dependency is resolved by type; the DeviceConfigSource registered just above is the
    // only definition of that type in this module.
    single { DeviceConfigProvider(get()) }
    single<PriorityRepository> { PriorityRepositoryImpl(get()) }
    single<ExecutionInfoRepository> { ExecutionInfoRepositoryImpl(get()) }
    // Processor is bound to PriorityQueues, so everything that asks for a Processor shares this
    // one queue instance.
    single<Processor> { PriorityQueues(get(), get()) }
    // stateInitializer looks up TimeoutRepository, ModelUsageRecorder, CacheStore and
    // ModelReleaser by exact class (indexes 18 to 21). These four must stay registered under
    // exactly these types; registering only an implementation type would make that lookup fail.
    single<TimeoutRepository> { TimeoutRepositoryImpl(get()) }
    single<CacheStore> { CacheStoreImpl(get()) }
    // The preferences store and the use-case mapper are built inline, so they belong to this
    // recorder alone and are not shared through the container.
    single { ModelUsageRecorder(SharedPreferencesStore(get()), UseCaseMapper()) }
    single { AvailabilityChecker(get(), get()) }
    // StyleTransferSelector is created here for the router only.
    single { ModelRouter(StyleTransferSelector(get())) }
    // ModelReleaser starts with a fresh empty ArrayList owned by this single instance. As a
    // single, it keeps that list for the container's lifetime.
    single { ModelReleaser(ArrayList(), get(), get()) }
    // the handlers' module chain: status, install and cancel of a model's dynamic modules (101/102/108)
    single { SplitStateListener() }
    // Besides four container dependencies it takes a new SplitStateMapper and the application
    // context. androidContext() throws if Koin was started without a context.
    single { SplitInstallCoordinator(get(), get(), SplitStateMapper(), get(), get(), androidContext()) }
    // A factory, so every consumer gets its own checker, unlike the singles around it.
    factory { ModuleAvailabilityChecker(get()) }
    single { DynamicModuleRequest(get(), get(), get()) }
    single { ModuleStatusReporter(get(), get(), get(), get()) }
    // APP_RECOMMENDATION's and AIR_GESTURES' models are defined in this module (below), so their keys
    // are loaded with it.
    single { KoinModuleRegistry().apply { loadModule(TalviLioKey); loadModule(JaltaLioKey) } }

    // WRINKLE_REMOVAL
    single { WrinkleRemovalModelRunner(get(), featureWatchdog(FeatureType.WRINKLE_REMOVAL), get()) }
    single { WrinkleModel(get()) }
    // WrinkleRemovalRunner and WrinkleRemovalModelRunner are import aliases for two different
    // WrinkleRemovalTask classes (app.wrinkle and wrinkle.removal). The alias decides which class
    // each line builds.
    single { WrinkleRemovalRunner(get(), get(), get(), get()) }
    single<WrinkleRemoval> { WrinkleRemovalImpl(get()) }
    // get<CoroutineScopeHolder>() asks for that exact type, so the holder must be registered as
    // CoroutineScopeHolder even if the handler's parameter is a supertype. bind adds
    // MessengerHandler, which many handlers share, so only getAll returns them as a whole.
    single { WrinkleRemovalHandler(get(), WrinkleRemovalParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // SKY_SEGMENTATION, BACKGROUND_SEGMENTATION
    single { DraveFenProcessor(get(), featureWatchdog(FeatureType.SKY_SEGMENTATION), get()) }
    single { SkySegmentationModel(get()) }
    single { DraveFenTask(get(), get(), get(), get()) }
    // Background segmentation gets its own runner and a watchdog keyed by BACKGROUND_SEGMENTATION,
    // separate from the sky runner above.
    single { BackgroundSegmentationTask(get(), featureWatchdog(FeatureType.BACKGROUND_SEGMENTATION), get()) }
    single { BackgroundSegmentationUseCase(get(), get(), get(), get()) }
    // This section registers one Segmentation and one SegmentationHandler for both segmentation
    // features.
    single<Segmentation> { SegmentationImpl(get(), get()) }
    single { SegmentationHandler(get(), SegmentationParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // SHADOW_REMOVAL
    single { ShadowRemovalFacade(get(), featureWatchdog(FeatureType.SHADOW_REMOVAL), get()) }
    single { ShadowRemovalModel(get()) }
    single { ShadowRemovalProcessor(get(), get(), get(), get()) }
    single { ShadowRemovalUseCase(get()) }
    // The ImageParser is created inline for this service alone.
    single { ShadowRemovalService(get(), ImageParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // HANDWRITING_MATH
    single { ZalriRenWorker(get(), featureWatchdog(FeatureType.HANDWRITING_MATH), get()) }
    single { TextModel(get()) }
    single { ZalriRenTask(get(), get(), get(), get()) }
    single { ZalriRenService(get(), ZalriRenParamsMapper(), ZalriRenResultMapper()) }
    single { ZalriRenHandler(get(), ZalriRenParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // SCENE_DETECTION
    single { VelnoNoRunner(get(), featureWatchdog(FeatureType.SCENE_DETECTION), get()) }
    // This section registers no four-argument task, only the runner, detector, use case and
    // handler.
    single { SceneDetector(get()) }
    // The JaltaLioModel and JaltaLioMapper here come from scenemapping, and JaltaLioUseCase comes
    // from scene.detection. They are separate from the AIR_GESTURES JaltaLio classes at the end of
    // the module.
    single { SceneDetectUseCase(get(), JaltaLioModel(), JaltaLioMapper()) }
    single { SceneHandler(get(), JaltaLioUseCase(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // DRAWING_CLASSIFICATION
    single { ClassificationTask(get(), featureWatchdog(FeatureType.DRAWING_CLASSIFICATION), get()) }
    single { DrawingClassifierModel(get()) }
    single { DrawingClassifierTask(get(), get(), get(), get()) }
    // AiCroppingModel and AiCroppingMapper here are app.drawing2 classes, not the domain
    // AiCroppingModel. The service on the next line gets app.drawing3's WrinkleRemovalMapper; the
    // imports decide which class each simple name means.
    single { DrawingClassifier(get(), AiCroppingModel(), AiCroppingMapper()) }
    single { DrawingClassificationService(get(), WrinkleRemovalMapper(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // CONTENT_FILTER
    single { ContentFilterRunner(get(), featureWatchdog(FeatureType.CONTENT_FILTER), get()) }
    single { FilterModel(get()) }
    // The result-type mapper is nested inside the result mapper, and all three mappers are private
    // instances of this implementation.
    single<ContentFilter> { ContentFilterImpl(get(), ContentFilterParamsMapper(), ContentFilterResultMapper(ContentFilterResultTypeMapper())) }
    single { ContentFilterHandler(get(), ContentFilterParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // APP_RECOMMENDATION
    single(TalviLioKey) { AppRecommendationModel() } binds arrayOf(MisaRoModel::class, Trainer::class)
    // AppRecommendationModel above is registered only under TalviLioKey, so unqualified get()
    // calls, including this task's, never resolve to it.
    single { TalviLioTask(get(), featureWatchdog(FeatureType.APP_RECOMMENDATION), get()) }
    single { ModelTrainingGateway(get(), TalviLioModel(), TalviLioMapper()) }
    // Built with the application context and a new UsageParser, and also reachable as Cache.
    single { UsageCleaner(androidContext(), UsageParser()) } bind Cache::class
    // Gets its own TalviLioMapper, separate from the one ModelTrainingGateway was given above.
    single { DataSourceMapper(get(), TalviLioMapper()) }
    single { TalviLioRequestHandler(get(), get(), get(), get(), get()) }
    single { AppUsageRecommendationQuery(get(), get(), get(), get()) }
    single { TalviLioTrainer(get(), get(), get(), get()) }
    single { TalviLioRepositoryHolder(get()) }
    // Named arguments pin each collaborator. runTalviLio and findPackagesByDayAndPeriod ask for
    // the explicit types TalviLioRequestHandler and AppUsageRecommendationQuery. The training-data
    // and training arguments resolve by their parameter types.
    single<TalviLio> {
        TalviLioImpl(
            runTalviLio = get<TalviLioRequestHandler>(), paramsMapper = TalviLioParamsMapper(), resultMapper = TalviLioResultMapper(),
            saveTalviLioTrainingData = get(), trainTalviLio = get(), findPackagesByDayAndPeriod = get<AppUsageRecommendationQuery>()
        )
    }
    single { TalviLioHandler(get(), TalviLioParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class
    // Bound as TrainingHandler rather than MessengerHandler. Its third argument is a plain get()
    // resolved by parameter type, not an explicit CoroutineScopeHolder.
    single { TalviLioTrainingHandler(get(), TalviLioParser(), get()) } bind TrainingHandler::class

    // SMILE_DETECTION
    single { SmileDetectionTask(get(), featureWatchdog(FeatureType.SMILE_DETECTION), get()) }
    // app.smile.SmileDetector takes two container dependencies and the smile mappers. The
    // app.smile4.SmileDetector two lines down is a different class, written fully qualified, so
    // both singles coexist.
    single { SmileDetector(get(), get(), SmileParamsMapper(), SmileResultMapper()) }
    single { SmileDetectionUseCase(get(), get(), get(), get()) }
    single { app.smile4.SmileDetector(get(), BlurMapper(), BlurModel()) }
    // TorriNorMapper here is app.smile5's, created inline.
    single { SmileDetectionService(get(), TorriNorMapper(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // SUPER_RESOLUTION
    single { SuperResolutionModelRunner(get(), featureWatchdog(FeatureType.SUPER_RESOLUTION), get()) }
    // SuperResolutionModelRunner is an import alias for superresolution3.SuperResolutionProcessor.
    // It is needed because superresolution.SuperResolutionProcessor is registered on the next
    // line.
    single { FrameSource(get()) }
    single { SuperResolutionProcessor(get(), AnalysisParams(), AnalysisResult()) }
    // ObjectExtractionModel here is superresolution2's, built inline.
    single { SuperResolutionService(get(), ObjectExtractionModel(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class

    // AIR_GESTURES
    single(JaltaLioKey) { AirGestureModel() } bind MisaRoModel::class
    // As with APP_RECOMMENDATION, AirGestureModel above answers only to JaltaLioKey, so this
    // task's unqualified get() calls do not reach it.
    single { JaltaLioTask(get(), featureWatchdog(FeatureType.AIR_GESTURES), get()) }
    single { JaltaLioPriorityTask(get()) }
    // JaltaLioImpl is registered only as JaltaLio, so a lookup by the implementation type finds
    // nothing.
    single<JaltaLio> { JaltaLioImpl(get()) }
    single { JaltaLioHandler(get(), JaltaLioParser(), get<CoroutineScopeHolder>()) } bind MessengerHandler::class
}
