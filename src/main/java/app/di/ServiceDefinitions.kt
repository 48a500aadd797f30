/*
 * Builds the app's service objects for a Koin container through one integer-keyed factory. Each
 * companion constant is a ServiceDefinitions instance, and its index picks one constructor branch
 * in invoke. Koin calls that instance with the current Scope. The branch then pulls every
 * constructor argument from the scope through get, getAll, androidApplication or androidContext,
 * and returns the object typed as Any. Some branches ask for types that other branches build, such
 * as NorveLinRunner and TelteRenController. Those dependent branches can only be resolved when the
 * definitions they rely on are registered in the same container.
 */
package app.di

import android.app.ActivityManager
import app.telteren.TelteRenConfigHandler
import app.telteren.TelteRenController
import app.telteren.TelteRenTrainingHandler
import app.telteren.mapper.BrightnessConfigStore
import app.telteren.mapper.BrightnessTrainingStore
import app.ai.usecase.AiUseCaseMapper
import app.blur2.BlurProcessor
import app.blur2.BlurRequestHandler
import app.brightness.BrightnessEffect
import app.brightness.BrightnessHandler
import app.melnevik.MelneVikProcessor
import app.melnevik.mapper.MelneVikConfig
import app.melnevik.mapper.MelneVikSettings
import app.contextengine2.ChargingTracker
import app.contextengine2.ContextEngineService2
import app.coroutines.CoroutineScopeHolder
import app.model.pipeline.ModelServiceComponents
import app.gallelia.ResultMapper
import app.gallelia.MisaRoParamsMapper
import aiservice.messenger.MessengerHandler
import aiservice.messenger.ReplyHelper
import analytics.ModelUsageReporter
import style.transfer.FeatureExtractor
import norvelin.NorveLinHandler
import norvelin.NorveLinRunner

import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.alrilin.AlriLin
import com.motorola.aiservices.controller.alrilin.AlriLinHandler
import com.motorola.aiservices.controller.alrilin.model.AlriLinParser
import com.motorola.aiservices.controller.aicropping.AiCropping
import com.motorola.aiservices.controller.aicropping.AiCroppingHandler
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.appusage.AppUsage
import com.motorola.aiservices.controller.appusage.AppUsageHandler
import com.motorola.aiservices.controller.appusage.AppUsageParser
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.torrinor.TorriNor
import com.motorola.aiservices.controller.torrinor.TorriNorHandler
import com.motorola.aiservices.controller.torrinor.TorriNorLegacyHandler
import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.fashionstyletransfer.BrareNiaTransfer
import com.motorola.aiservices.controller.fashionstyletransfer.BrareNiaTransferHandler
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParser
import com.motorola.aiservices.controller.har.HAR
import com.motorola.aiservices.controller.har.HARHandler
import com.motorola.aiservices.controller.har.HarTransitionHandler
import com.motorola.aiservices.controller.har.model.HARParser
import com.motorola.aiservices.controller.imagequality.ImageQuality
import com.motorola.aiservices.controller.imagequality.ImageQualityHandler
import com.motorola.aiservices.controller.imagequality.model.ImageQualityParser
import com.motorola.aiservices.controller.rallebex.RalleBex
import com.motorola.aiservices.controller.rallebex.RalleBexHandler
import com.motorola.aiservices.controller.rallebex.model.RalleBexParser
import com.motorola.aiservices.controller.languageidentifier.LanguageIdentifier
import com.motorola.aiservices.controller.languageidentifier.LanguageIdentifierHandler
import com.motorola.aiservices.controller.languageidentifier.model.LanguageIdentifierParser
import com.motorola.aiservices.controller.malwaredetection.MalwareDetection
import com.motorola.aiservices.controller.malwaredetection.MalwareDetectionHandler
import com.motorola.aiservices.controller.malwaredetection.model.MalwareDetectionParser
import com.motorola.aiservices.controller.objectdetection.ObjectDetection
import com.motorola.aiservices.controller.objectdetection.ObjectDetectionHandler
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionParser
import com.motorola.aiservices.controller.objectextraction.ObjectExtraction
import com.motorola.aiservices.controller.objectextraction.ObjectExtractionHandler
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.AutoCancellation
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribe
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeHandler
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.optimizedcharging.OptimizedCharging
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingHandler
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingParser
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifier
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifierHandler
import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.controller.phishing.Phishing
import com.motorola.aiservices.controller.phishing.PhishingHandler
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.domain.telteren.usecase.ApplyTelteRen
import com.motorola.aiservices.domain.telteren.usecase.ResetTelteRen
import com.motorola.aiservices.domain.telteren.usecase.SaveTelteRenTrainingData
import com.motorola.aiservices.domain.telteren.usecase.SetBrightnessConfig
import com.motorola.aiservices.domain.telteren.usecase.TrainTelteRen
import com.motorola.aiservices.domain.melnevik.usecase.ApplyMelneVik
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.loader.ModelLoader
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.norvelin.usecase.PerformBradaBex
import com.motorola.aiservices.domain.norvelin.usecase.PerformSeldeTec
import com.motorola.aiservices.domain.norvelin.usecase.PerformIxnoLix
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestQueue
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A function-like class whose index selects the definition to build.
 * All definitions have the same input and output parameters.
 * Any index without its own branch builds the object detection handler.
 */
class ServiceDefinitions(val index: Int) : (Scope, ParametersHolder) -> Any {
    
    /**
     * One shared instance exists per index, from 0 to 29, and each carries no state beyond its
     * index. A constant name is tied to its branch only by the matching integer. Renumbering a
     * constant without moving its branch makes that constant build a different type.
     */
    companion object {
        /**
         * Despite the name, index 0 builds a TelteRenController. Indexes 14 and 15 resolve that
         * same type from the scope.
         */
        val telteRenService = ServiceDefinitions(0)
        val melneVikService = ServiceDefinitions(1)
        val norveLinRunner = ServiceDefinitions(2)
        val norveLinHandler = ServiceDefinitions(3)
        val blurHandler = ServiceDefinitions(4)
        val brightnessHandler = ServiceDefinitions(5)
        val phishingHandler = ServiceDefinitions(6)
        val aiCroppingHandler = ServiceDefinitions(7)
        val torriNorHandler = ServiceDefinitions(8)

        /**
         * Index 9 asks for exactly the same three types as index 8. Whether both handlers get the
         * same TorriNor and parser objects depends on how those types are registered, not on this
         * code.
         */
        val torriNorLegacyHandler = ServiceDefinitions(9)
        val contextEngineHandler = ServiceDefinitions(10)
        val optimizedChargingHandler = ServiceDefinitions(11)
        val appUsageHandler = ServiceDefinitions(12)
        val objectExtractionHandler = ServiceDefinitions(13)
        val telteRenTrainingHandler = ServiceDefinitions(14)
        val telteRenConfigHandler = ServiceDefinitions(15)
        /**
         * Index 16 builds a bare ActivityManager.MemoryInfo. Its fields keep their default values
         * until the object is passed to ActivityManager.getMemoryInfo.
         */
        val memoryInfoProvider = ServiceDefinitions(16)
        val replyHelper = ServiceDefinitions(17)
        val peopleNatureClassifierHandler = ServiceDefinitions(18)
        val imageQualityHandler = ServiceDefinitions(19)
        val offlineAudioTranscribeHandler = ServiceDefinitions(20)
        val alriLinHandler = ServiceDefinitions(21)
        val malwareDetectionHandler = ServiceDefinitions(22)
        val ralleBexHandler = ServiceDefinitions(23)
        /**
         * Index 24 builds ModelServiceComponents rather than a handler. It is the only branch that
         * collects a list of definitions instead of single objects.
         */
        val modelLifecycleHandler = ServiceDefinitions(24)
        val brareNiaTransferHandler = ServiceDefinitions(25)
        val languageIdentifierHandler = ServiceDefinitions(26)
        val harHandler = ServiceDefinitions(27)
        val harTransitionHandler = ServiceDefinitions(28)
        /**
         * Index 29 has no branch of its own and is served by else. The same else also catches any
         * other unlisted value, so ServiceDefinitions(30) or ServiceDefinitions(-1) returns an
         * ObjectDetectionHandler instead of raising an error.
         */
        val objectDetectionHandler = ServiceDefinitions(29)

    }
    
    /**
     * The when is evaluated on every call, so each call constructs a new object. Whether the
     * container reuses that object or calls again depends on how the definition is registered,
     * which is decided outside this class. Because the return type is Any, a branch whose object
     * does not match the type it was registered under is not caught at compile time.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Inside a branch, the get calls run left to right in argument order. If one of them
        // throws, the constructor is never reached and nothing is returned.
        return when(index) {
            // Each get resolves by its reified type argument. The seven requested types are all
            // distinct, so swapping two arguments fails to compile rather than silently passing
            // the wrong object.
            0 -> TelteRenController(
                scope.get<ApplyTelteRen>(),
                scope.get<SaveTelteRenTrainingData>(),
                scope.get<TrainTelteRen>(),
                scope.get<SetBrightnessConfig>(),
                scope.get<ResetTelteRen>(),
                scope.get<BrightnessConfigStore>(),
                scope.get<BrightnessTrainingStore>()
            )
            // This branch takes the use case plus two mapper objects. Like the branches for
            // indexes 0 and 2, it passes no CoroutineScopeHolder.
            1 -> MelneVikProcessor(
                scope.get<ApplyMelneVik>(),
                scope.get<MelneVikConfig>(),
                scope.get<MelneVikSettings>()
            )
            // The runner receives three use cases followed by two mappers and has no coroutine
            // scope. Index 3 wraps it to add a scope and a feature extractor.
            2 -> NorveLinRunner(
                scope.get<PerformBradaBex>(),
                scope.get<PerformIxnoLix>(),
                scope.get<PerformSeldeTec>(),
                scope.get<MisaRoParamsMapper>(),
                scope.get<ResultMapper>()
            )
            // Index 3 takes a NorveLinRunner, the type that index 2 builds. A change to
            // the runner's own dependencies therefore also affects this handler.
            3 -> NorveLinHandler(
                scope.get<NorveLinRunner>(),
                scope.get<FeatureExtractor>(),
                scope.get<CoroutineScopeHolder>()
            )
            // Most handlers from here on follow the same pattern: the model type, its parser, then
            // CoroutineScopeHolder last.
            4 -> BlurRequestHandler(
                scope.get<BlurProcessor>(),
                scope.get<BlurParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // This brightness handler uses its own effect and parser. It does not touch
            // TelteRenController, so it is independent of indexes 0, 14 and 15.
            5 -> BrightnessHandler(
                scope.get<BrightnessEffect>(),
                scope.get<BrightnessParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // This branch uses the standard three-argument shape: model, parser, then
            // CoroutineScopeHolder.
            6 -> PhishingHandler(
                scope.get<Phishing>(),
                scope.get<PhishingParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            7 -> AiCroppingHandler(
                scope.get<AiCropping>(),
                scope.get<AiCroppingParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // Indexes 8 and 9 pass identical argument lists and differ only in the class
            // constructed.
            8 -> TorriNorHandler(
                scope.get<TorriNor>(),
                scope.get<TorriNorParser>(),
                scope.get<CoroutineScopeHolder>()
            )

            // Because index 9 shares index 8's inputs, changing the TorriNor or TorriNorParser
            // definitions affects both handlers at once.
            9 -> TorriNorLegacyHandler(
                scope.get<TorriNor>(),
                scope.get<TorriNorParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // Indexes 10, 11 and 12 pass scope.androidApplication() as the first argument. Index 20 passes it as
            // the last. Moving it breaks the positional match with the constructor.
            10 -> ContextEngineService2(
                scope.androidApplication(), scope.get<ContextEngineManager>(),
                scope.get<ChargingTracker>(),
                scope.get<CoroutineScopeHolder>()
            )
            // Unlike index 10, which takes ContextEngineManager and ChargingTracker and no parser,
            // this branch follows the model-then-parser order after the application argument.
            11 -> OptimizedChargingHandler(
                scope.androidApplication(), scope.get<OptimizedCharging>(),
                scope.get<OptimizedChargingParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            12 -> AppUsageHandler(
                scope.androidApplication(), scope.get<AppUsage>(),
                scope.get<AppUsageParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // This branch returns to the three-argument shape with no application argument.
            13 -> ObjectExtractionHandler(
                scope.get<ObjectExtraction>(),
                scope.get<ObjectExtractionParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // Indexes 14 and 15 both take an TelteRenController, the type that index 0
            // builds. Both therefore depend on whatever index 0 needs, including the five adaptive
            // brightness use cases and both stores.
            14 -> TelteRenTrainingHandler(
                scope.get<TelteRenController>(),
                scope.get<TelteRenParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // The argument list is identical to index 14's, so the two handlers differ only in the
            // class built around the shared controller and parser.
            15 -> TelteRenConfigHandler(
                scope.get<TelteRenController>(),
                scope.get<TelteRenParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // Neither index 16 nor index 17 reads the scope, so they resolve even in a container
            // with no other definitions.
            16 -> ActivityManager.MemoryInfo()
            17 -> ReplyHelper()
            // Model, parser and CoroutineScopeHolder come in the standard order.
            18 -> PeopleNatureClassifierHandler(
                scope.get<PeopleNatureClassifier>(),
                scope.get<PeopleNatureClassifierParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            19 -> ImageQualityHandler(
                scope.get<ImageQuality>(),
                scope.get<ImageQualityParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // With ten arguments, this is the longest list. Here CoroutineScopeHolder is ninth
            // rather than last. ModelUsageReporter is also requested by index 24, so a change to
            // its definition reaches both branches.
            20 -> OfflineAudioTranscribeHandler(
                scope.get<OfflineAudioTranscribe>(),
                scope.get<OfflineAudioTranscribeParser>(),
                scope.get<WhisperMapper>(),
                scope.get<TranscriptionLocker>(),
                scope.get<TranscriptionRequestQueue>(),
                scope.get<TranscriptionAudioSaver>(),
                scope.get<AutoCancellation>(),
                scope.get<ModelUsageReporter>(),
                scope.get<CoroutineScopeHolder>(),
                scope.androidApplication()
            )
            // This branch follows the standard model, parser, scope-holder order.
            21 -> AlriLinHandler(
                scope.get<AlriLin>(),
                scope.get<AlriLinParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            22 -> MalwareDetectionHandler(
                scope.get<MalwareDetection>(),
                scope.get<MalwareDetectionParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            23 -> RalleBexHandler(
                scope.get<RalleBex>(),
                scope.get<RalleBexParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // getAll gathers every definition bound as MessengerHandler in the scope, and returns
            // an empty list when there are none rather than failing. Adding a handler definition
            // therefore changes what this object receives without any edit here.
            24 -> ModelServiceComponents(
                scope.getAll<MessengerHandler>(MessengerHandler::class),
                scope.get<ModelTimeoutRepository>(),
                scope.get<ModelLoader>(),
                scope.get<AiUseCaseMapper>(),
                scope.get<ModelUsageReporter>()
            )
            // Only this branch passes scope.androidContext() rather than scope.androidApplication(). The two calls are not
            // interchangeable here.
            25 -> BrareNiaTransferHandler(
                scope.androidContext(),
                scope.get<BrareNiaTransfer>(),
                scope.get<BrareNiaTransferParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // The blank line inside the argument list has no effect. The branch follows the
            // standard three-argument order.
            26 -> LanguageIdentifierHandler(
                scope.get<LanguageIdentifier>(),
                scope.get<LanguageIdentifierParser>(),
                scope.get<CoroutineScopeHolder>()

            )
            // Indexes 27 and 28 request the same HAR and HARParser types.
            27 -> HARHandler(
                scope.get<HAR>(),
                scope.get<HARParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            // This branch takes the same argument list as index 27 and differs only in the class
            // constructed. It is the last explicit branch before else.
            28 -> HarTransitionHandler(
                scope.get<HAR>(),
                scope.get<HARParser>(),
                scope.get<CoroutineScopeHolder>()
            )
            else -> ObjectDetectionHandler(
                scope.get<ObjectDetection>(),
                scope.get<ObjectDetectionParser>(),
                scope.get<CoroutineScopeHolder>()
            )
        }
    }
}
