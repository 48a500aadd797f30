/*
 * Supplies Koin definition functions for the service layer: one class implements the two-argument
 * (Scope, ParametersHolder) -> Any function type, and the companion object holds a fixed set of
 * shared instances, each carrying an integer that picks one branch of invoke. When Koin calls a
 * definition, invoke switches on that integer, resolves constructor arguments from the scope by
 * type and returns a newly constructed object. Some branches need objects built by other branches
 * of this same class. They reach them through the scope rather than directly, so those definitions
 * must be registered in the same Koin context. The integers are positional and must match the
 * branch numbers inside invoke.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import app.coroutines.CoroutineScopeHolder
import app.ralledex.DownloadProgressNotifier
import app.misaro.MisaRoExecutor
import app.dramevio.MisaRoMapper
import app.dramevio.MisaRoResultMapper
import app.bradalia.TextRecognizer
import app.dortanor.ShapeRecognizer
import app.mapper.ListMapperHolder
import app.mapper.TypeAndListMapper
import app.lorveria.DalviVelProcessor
import app.blur2.BlurProcessor
import app.brightness.BrightnessEffect
import dalvivel.frames.DalviVelFramesHolder
import dalvivel.frames.DalviVelParamsMapper
import analytics.ModelUsageReporter
import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import store.OrderedStore
import org.koin.core.parameter.ParametersHolder
import facedetection.FaceDetection
import org.koin.core.scope.Scope
import facedetection.mapping.ResultMapper
import app.bradalia.mapper.BradaLiaParamsMapper
import app.bradalia.mapper.BradaLiaResultMapper
import app.modulestate.ModuleStateMapper
import blur.mapper.BlurParamsMapper
import blur.mapper.BlurResultMapper
import brightness.mapper.BrightnessParamsMapper
import brightness.mapper.BrightnessResultMapper

import com.motorola.aiservices.controller.alrilin.AlriLinImpl
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinParamsMapper
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinResultMapper
import com.motorola.aiservices.controller.aicropping.AiCroppingImpl
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingParamsMapper
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingResultMapper
import com.motorola.aiservices.controller.appusage.AppUsageImpl
import com.motorola.aiservices.controller.appusage.mapper.AppUsageParamMapper
import com.motorola.aiservices.controller.appusage.mapper.AppUsageResultMapper
import com.motorola.aiservices.controller.config.ConfigHandler
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.torrinor.TorriNorImpl
import com.motorola.aiservices.controller.torrinor.mapper.TorriNorResultMapper
import com.motorola.aiservices.controller.fashionstyletransfer.BrareNiaTransferImpl
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferParamsMapper
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferResultMapper
import com.motorola.aiservices.controller.har.HARImpl
import com.motorola.aiservices.controller.har.mapper.HarTransitionMapper
import com.motorola.aiservices.controller.imagequality.ImageQualityImpl
import com.motorola.aiservices.controller.rallebex.RalleBexImpl
import com.motorola.aiservices.controller.languageidentifier.LanguageIdentifierImpl
import com.motorola.aiservices.controller.malwaredetection.MalwareDetectionImpl
import com.motorola.aiservices.controller.malwaredetection.mapper.MalwareDetectionParamsMapper
import com.motorola.aiservices.controller.malwaredetection.mapper.MalwareDetectionResultMapper
import com.motorola.aiservices.controller.objectdetection.ObjectDetectionImpl
import com.motorola.aiservices.controller.objectextraction.ObjectExtractionImpl
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionParamsMapper
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionResultMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeImpl
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingImpl
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingParamMapper
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingResultMapper
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifierImpl
import com.motorola.aiservices.controller.phishing.PhishingImpl
import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.training.TrainingMessageManager
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.domain.alrilin.usecase.ApplyAlriLin
import com.motorola.aiservices.domain.aicropping.usecase.RunAiCroppingPrediction
import com.motorola.aiservices.domain.dalvivel.usecase.ApplyDalviVel
import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.appusage.usecase.PredictAppUsage
import com.motorola.aiservices.domain.appusage.usecase.ResetAppUsage
import com.motorola.aiservices.domain.appusage.usecase.SubscribeAppUsage
import com.motorola.aiservices.domain.appusage.usecase.UnsubscribeAppUsage
import com.motorola.aiservices.domain.blur.usecase.ApplyBlur
import com.motorola.aiservices.domain.brightness.usecase.ApplyBrightness
import com.motorola.aiservices.domain.torrinor.usecase.ApplyTorriNor
import com.motorola.aiservices.domain.torrinor.usecase.ClassifySocialNetwork
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.torrinor.usecase.PreDetectBoundingBoxes
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachGenerative
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOilPainting
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOpenCV
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.FindPatches
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.RunAll
import com.motorola.aiservices.domain.har.usecase.ApplyHAR
import com.motorola.aiservices.domain.har.usecase.SendHarData
import com.motorola.aiservices.domain.imagequality.usecase.ApplyImageQuality
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyKeyExtraction
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyKeySentenceExtraction
import com.motorola.aiservices.domain.keyextraction.usecase.ApplySetLanguage
import com.motorola.aiservices.domain.keyextraction.usecase.ApplyTranslate
import com.motorola.aiservices.domain.languageidentifier.usecase.ApplyLanguageIdentifier
import com.motorola.aiservices.domain.malwaredetection.usecase.ApplyMalwareDetection
import com.motorola.aiservices.domain.malwaredetection.usecase.ApplyMalwareDetectionForAll
import com.motorola.aiservices.domain.mlfacedetection.usecase.ApplyFaceDetection
import com.motorola.aiservices.domain.mltextrecog.usecase.RecognizeTextInImage
import com.motorola.aiservices.domain.objectdetection.usecase.ApplyObjectDetection
import com.motorola.aiservices.domain.objectextraction.usecase.ApplyObjectExtraction
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import com.motorola.aiservices.domain.optimizedcharging.usecase.PredictOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.ResetOptimizedCharging
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.UnsubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.UpdateChargerPlugOut
import com.motorola.aiservices.domain.peoplenatureclassifier.usecase.ApplyPeopleNatureClassifier
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction
import com.motorola.aiservices.domain.dortanor.usecase.RecognizeShape
import com.motorola.aiservices.domain.misaro.usecase.PerformBackgroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformForegroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformMisaRo
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.whisper.usecase.ApplyOfflineTranscription
import com.motorola.aiservices.domain.whisper.usecase.GetSupportedLanguages
import com.motorola.aiservices.domain.whisper.usecase.GetTranscriptionUri
import com.motorola.aiservices.domain.whisper.usecase.ReceiveRecordingStream

import kotlin.jvm.internal.Lambda

/**
 * Dependency definitions for the service module. Each shared instance selects, by its index,
 * which object [invoke] builds from the scope; indices 5 and 6 are factory definitions, the
 * others singletons.
 */
class ServiceDefinition(@JvmField val index: Int) :
    Lambda<Any>(2), (Scope, ParametersHolder) -> Any {
  /**
   * Each field is one definition object, and the integer passed to the constructor is the only
   * state it holds. Renumbering a field without renumbering its branch in invoke would build a
   * different type under the same field name, and nothing would flag it at compile time.
   */
  companion object {
    @JvmField val coroutineScopeHolder = ServiceDefinition(0)
    @JvmField val orderedStore = ServiceDefinition(1)
    @JvmField val downloadProgressNotifier = ServiceDefinition(2)
    @JvmField val trainingMessageManager = ServiceDefinition(3)
    @JvmField val configMessageManager = ServiceDefinition(4)
    /**
     * ModuleStateMapper and ModelUsageReporter, indices 5 and 6, are also resolved by index 2
     * through the scope. Dropping either registration makes the download progress notifier fail
     * the first time it is built.
     */
    @JvmField val moduleStateMapper = ServiceDefinition(5)
    @JvmField val modelUsageReporter = ServiceDefinition(6)
    /**
     * Field names do not always match the type built. blurService yields a BlurProcessor and
     * brightnessService a BrightnessEffect, so trace a definition by its index rather than its
     * name.
     */
    @JvmField val blurService = ServiceDefinition(7)
    @JvmField val brightnessService = ServiceDefinition(8)
    @JvmField val phishingImpl = ServiceDefinition(9)
    @JvmField val aiCroppingImpl = ServiceDefinition(10)
    @JvmField val torriNorImpl = ServiceDefinition(11)
    @JvmField val optimizedChargingImpl = ServiceDefinition(12)
    @JvmField val peopleNatureClassifierImpl = ServiceDefinition(13)
    @JvmField val imageQualityImpl = ServiceDefinition(14)
    @JvmField val offlineAudioTranscribeImpl = ServiceDefinition(15)
    @JvmField val appUsageImpl = ServiceDefinition(16)
    @JvmField val objectExtractionImpl = ServiceDefinition(17)
    @JvmField val alriLinImpl = ServiceDefinition(18)
    @JvmField val malwareDetectionImpl = ServiceDefinition(19)
    @JvmField val ralleBexImpl = ServiceDefinition(20)
    @JvmField val brareNiaTransferImpl = ServiceDefinition(21)
    @JvmField val languageIdentifierImpl = ServiceDefinition(22)
    @JvmField val harImpl = ServiceDefinition(23)
    @JvmField val objectDetectionImpl = ServiceDefinition(24)
    /**
     * The same naming gap applies here: 25 builds MisaRoExecutor, 26 TextRecognizer, 27
     * ShapeRecognizer and 28 DalviVelProcessor.
     */
    @JvmField val misaRoService = ServiceDefinition(25)
    @JvmField val textRecognitionService = ServiceDefinition(26)
    @JvmField val dortaNorService = ServiceDefinition(27)
    @JvmField val dalviVelService = ServiceDefinition(28)
    /**
     * No branch in invoke matches 29 explicitly. This index reaches the else branch and builds
     * FaceDetection, as would any index outside 0 to 28, negative values included.
     */
    @JvmField val faceDetectionService = ServiceDefinition(29)
  }

  /**
   * Every branch resolves its dependencies from the scope by type alone, with no qualifier and no
   * parameters, so the ParametersHolder passed in are never read. Each type must therefore
   * have exactly one unqualified registration. A dependency that cannot be resolved fails here,
   * when this definition is first built, not when the module is declared.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any =
          when (index) {
            // Each call to invoke constructs a new object. Whether Koin reuses it is decided where
            // the definition is registered, not here. This holder needs a DispatcherProvider
            // visible in the scope.
            0 -> { CoroutineScopeHolder(
                scope.get<DispatcherProvider>()) }
            // OrderedStore here and ModuleStateMapper at index 5 take no arguments. These two
            // branches never query the scope and cannot fail on a missing registration.
            1 -> { OrderedStore() }
            // Kotlin evaluates the four lookups left to right, and the first unresolved type
            // aborts construction. A missing DynamicDownloadManager is therefore reported before
            // GetModelStatus is even looked up. ModuleStateMapper and ModelUsageReporter resolve
            // back into indices 5 and 6 of this class.
            2 -> { DownloadProgressNotifier(
                scope.get<DynamicDownloadManager>(),
                scope.get<GetModelStatus>(),
                scope.get<ModuleStateMapper>(),
                scope.get<ModelUsageReporter>()) }
            // getAll gathers every definition bound to TrainingHandler, looked up by the raw
            // class, so the Any, Any type arguments play no part in matching. With no handlers
            // registered, the manager receives an empty list instead of construction failing.
            3 -> { TrainingMessageManager(scope.getAll<TrainingHandler<Any, Any>>(TrainingHandler::class)) }
            // This follows the same pattern for configuration handlers. The manager gets the list
            // resolved at the moment it is built, as a constructor argument, rather than a live
            // lookup.
            4 -> { ConfigMessageManager(scope.getAll<ConfigHandler<Any, Any>>(ConfigHandler::class)) }
            5 -> { ModuleStateMapper() }
            // The application comes from the scope through androidApplication(), not from
            // the definition parameters. The reporter can only be built in a scope that provides
            // an application context.
            6 -> { ModelUsageReporter(
                scope.androidApplication(),
                scope.get<ListStatsStore>(),
                scope.get<PrefsLongMapSource>()) }
            // Blur here, brightness at 8, cropping at 10, object extraction at 17 and AlriLin at
            // 18 share one three-argument shape: a use case, then a params mapper, then a result
            // mapper. The call is positional, so the order must match each constructor.
            7 -> { BlurProcessor(
                scope.get<ApplyBlur>(),
                scope.get<BlurParamsMapper>(),
                scope.get<BlurResultMapper>()) }
            8 -> { BrightnessEffect(
                scope.get<ApplyBrightness>(),
                scope.get<BrightnessParamsMapper>(),
                scope.get<BrightnessResultMapper>()) }
            // Arguments are the prediction use case, then the three whitelist use cases in get,
            // remove, put order, then the two mappers. Note that RemoveFromWhitelist precedes
            // PutInWhitelist.
            9 -> { PhishingImpl(
                scope.get<RunPhishingPrediction>(),
                scope.get<GetWhitelist>(),
                scope.get<RemoveFromWhitelist>(),
                scope.get<PutInWhitelist>(),
                scope.get<PhishingParamsMapper>(),
                scope.get<PhishingResultMapper>()) }
            // Cropping follows the use case, params mapper, result mapper shape noted for index 7.
            10 -> { AiCroppingImpl(
                scope.get<RunAiCroppingPrediction>(),
                scope.get<AiCroppingParamsMapper>(),
                scope.get<AiCroppingResultMapper>()) }
            // TorriNor takes four use cases but only a result mapper; no params mapper is resolved
            // for it.
            11 -> { TorriNorImpl(
                scope.get<ApplyTorriNor>(),
                scope.get<ClassifySocialNetwork>(),
                scope.get<PreDetectBoundingBoxes>(),
                scope.get<GetSensitiveAreas>(),
                scope.get<TorriNorResultMapper>()) }
            // There are eight arguments: six use cases, then the param mapper and the result
            // mapper. The trailing comma after the last argument is legal Kotlin and changes
            // nothing.
            12 -> { OptimizedChargingImpl(
                scope.get<SubscribeOptimizedCharge>(),
                scope.get<UnsubscribeOptimizedCharge>(),
                scope.get<PredictOptimizedCharge>(),
                scope.get<GetUserPatterns>(),
                scope.get<ResetOptimizedCharging>(),
                scope.get<UpdateChargerPlugOut>(),
                scope.get<OptimizedChargingParamMapper>(),
                scope.get<OptimizedChargingResultMapper>(),
            ) }
            // Branches 13, 14, 22 and 24 each pass a single use case. These definitions supply no
            // mapper for those four services.
            13 -> { PeopleNatureClassifierImpl(
                scope.get<ApplyPeopleNatureClassifier>()) }
            // This is the second of the single-argument branches listed at index 13.
            14 -> { ImageQualityImpl(
                scope.get<ApplyImageQuality>()) }
            // The WhisperMapper is the third argument, between the supported-languages use case
            // and the transcription URI use case, rather than after all the use cases.
            15 -> { OfflineAudioTranscribeImpl(
                scope.get<ApplyOfflineTranscription>(),
                scope.get<GetSupportedLanguages>(),
                scope.get<WhisperMapper>(),
                scope.get<GetTranscriptionUri>(),
                scope.get<ReceiveRecordingStream>()) }
            // Five use cases, ending with the permission check, are followed by the two mappers.
            // Like index 12, the call ends with a trailing comma.
            16 -> { AppUsageImpl(
                scope.get<SubscribeAppUsage>(),
                scope.get<UnsubscribeAppUsage>(),
                scope.get<PredictAppUsage>(),
                scope.get<ResetAppUsage>(),
                scope.get<CheckAppUsagePermissions>(),
                scope.get<AppUsageParamMapper>(),
                scope.get<AppUsageResultMapper>(), ) }
            // Object extraction has the same three-part shape as index 7, with its own mapper
            // pair.
            17 -> { ObjectExtractionImpl(
                scope.get<ApplyObjectExtraction>(),
                scope.get<ObjectExtractionParamsMapper>(),
                scope.get<ObjectExtractionResultMapper>()) }
            // AlriLin also has the three-part shape, with its mappers from the alrilin mapper
            // package.
            18 -> { AlriLinImpl(
                scope.get<ApplyAlriLin>(),
                scope.get<AlriLinParamsMapper>(),
                scope.get<AlriLinResultMapper>()) }
            // Both detection use cases, ApplyMalwareDetection and ApplyMalwareDetectionForAll,
            // share the single params mapper and result mapper passed after them.
            19 -> { MalwareDetectionImpl(
                scope.get<ApplyMalwareDetection>(),
                scope.get<ApplyMalwareDetectionForAll>(),
                scope.get<MalwareDetectionParamsMapper>(),
                scope.get<MalwareDetectionResultMapper>()) }
            // RalleBexImpl receives four use cases from the keyextraction package, in extraction,
            // sentence extraction, set language, translate order, and no mapper.
            20 -> { RalleBexImpl(
                scope.get<ApplyKeyExtraction>(),
                scope.get<ApplyKeySentenceExtraction>(),
                scope.get<ApplySetLanguage>(),
                scope.get<ApplyTranslate>()) }
            // There are seven arguments: FindPatches, the generative, oil painting and OpenCV
            // approach use cases in that order, RunAll, then the params and result mappers.
            21 -> { BrareNiaTransferImpl(
                scope.get<FindPatches>(),
                scope.get<ApproachGenerative>(),
                scope.get<ApproachOilPainting>(),
                scope.get<ApproachOpenCV>(),
                scope.get<RunAll>(),
                scope.get<BrareNiaTransferParamsMapper>(),
                scope.get<BrareNiaTransferResultMapper>()) }
            // The language identifier gets one use case, like index 13.
            22 -> { LanguageIdentifierImpl(
                scope.get<ApplyLanguageIdentifier>()) }
            // HARImpl receives the HAR use case, the data-sending use case and a transition
            // mapper, with no params or result mapper pair.
            23 -> { HARImpl(
                scope.get<ApplyHAR>(),
                scope.get<SendHarData>(),
                scope.get<HarTransitionMapper>()) }
            // Object detection gets one use case, like index 13.
            24 -> { ObjectDetectionImpl(
                scope.get<ApplyObjectDetection>()) }
            // MisaRoExecutor takes the general, background and foreground use cases in that order,
            // followed by MisaRoMapper and MisaRoResultMapper.
            25 -> { MisaRoExecutor(
                scope.get<PerformMisaRo>(),
                scope.get<PerformBackgroundMisaRo>(),
                scope.get<PerformForegroundMisaRo>(),
                scope.get<MisaRoMapper>(),
                scope.get<MisaRoResultMapper>()) }
            // The recognizer takes a use case plus a collector and a recorder from the bradalia
            // mapper package. It does not take a params/result mapper pair.
            26 -> { TextRecognizer(
                scope.get<RecognizeTextInImage>(),
                scope.get<BradaLiaParamsMapper>(),
                scope.get<BradaLiaResultMapper>()) }
            // ShapeRecognizer takes RecognizeShape, then ListMapperHolder, then TypeAndListMapper.
            // All three resolve by type only, as every lookup in this method does.
            27 -> { ShapeRecognizer(
                scope.get<RecognizeShape>(),
                scope.get<ListMapperHolder>(),
                scope.get<TypeAndListMapper>()) }
            // The use case is followed by the params mapper and the frames holder. No result
            // mapper is passed to this processor.
            28 -> { DalviVelProcessor(
                scope.get<ApplyDalviVel>(),
                scope.get<DalviVelParamsMapper>(),
                scope.get<DalviVelFramesHolder>()) }
            else -> { FaceDetection(
                scope.get<ApplyFaceDetection>(),
                scope.get<ResultMapper>()) }
          }
}
