/*
 * Registers the service's dependency-injection definitions in six separate bodies, picked by an
 * index, so each body can be loaded as its own module. Each AiServiceModule instance is a function
 * that takes a Koin Module. Invoking it runs exactly one register method, which calls single or
 * factory on that Module. Definitions come from two sources: lambdas that forward the Koin scope
 * and lookup parameters to ServiceDefinition or ServiceDefinitions and cast the result, or
 * prebuilt definitions held by ApplicationProvider, MapperFactories and ParserFactories. Singles
 * give one instance per container and factories a new one per lookup. Handler singles gain a
 * secondary binding, so they can also be found by MessengerHandler, TrainingHandler or
 * ConfigHandler.
 */
package app.di

import aiservice.messenger.MessengerHandler
import aiservice.messenger.ReplyHelper
import android.app.ActivityManager
import analytics.ModelUsageReporter
import app.telteren.TelteRenConfigHandler
import app.telteren.TelteRenController
import app.telteren.TelteRenRequestHandler
import app.telteren.TelteRenTrainingHandler
import app.ai.usecase.AiUseCaseMapper
import app.lorveria.DalviVelProcessor
import app.lorveria.DalviVelRequestHandler
import app.blur2.BlurProcessor
import app.blur2.BlurRequestHandler
import app.brightness.BrightnessEffect
import app.brightness.BrightnessHandler
import app.melnevik.MelneVikProcessor
import app.melnevik.MelneVikRequestHandler
import app.contextengine2.ChargingTracker
import app.contextengine2.ContextEngineService2
import app.coroutines.CoroutineScopeHolder
import app.memory.MemoryTrimmer
import app.memory.RamChecker
import app.memory.TrimmerDependencies
import app.model.pipeline.ModelServiceComponents
import app.modulestate.ModuleStateMapper
import app.ralledex.DownloadProgressNotifier
import app.mapper.ListMapperHolder
import app.mapper.NotificationSettings
import app.mapper.NotificationStore
import app.mapper.TypeAndListMapper
import app.dortanor.DortaNorHandler
import app.dortanor.ShapeRecognizer
import app.misaro.MisaRoExecutor
import app.misaro.MisaRoHandler
import app.dramevio.MisaRoMapper
import app.dramevio.MisaRoResultMapper
import app.velmetro.MisaRoOptions
import app.velmetro.MisaRoOptionsMapper
import app.gallelia.ResultMapper
import app.gallelia.MisaRoParamsMapper
import app.bradalia.TextRecognitionHandler
import app.bradalia.TextRecognizer
import dalvivel.AppContextHolder
import dalvivel.frames.DalviVelFramesHolder
import dalvivel.frames.DalviVelFramesMapper
import app.telteren.mapper.BrightnessConfigStore
import app.telteren.mapper.BrightnessTrainingStore
import app.melnevik.mapper.MelneVikConfig
import app.melnevik.mapper.MelneVikSettings
import calvotra.WallpaperClassifier
import facedetection.DataSource
import facedetection.FaceDetection
import facedetection.FaceDetectionRequestHandler
import output.OutputMapper
import requestmapping.RequestParamsMapper
import requestmapping.RequestResultMapper
import app.bradalia.mapper.BradaLiaParamsMapper
import app.bradalia.mapper.BradaLiaResultMapper
import store.OrderedStore
import style.transfer.FeatureExtractor
import norvelin.NorveLinHandler
import norvelin.NorveLinRunner
import text.recognition.HarClassifier
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.alrilin.AlriLin
import com.motorola.aiservices.controller.alrilin.AlriLinHandler
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinParamsMapper
import com.motorola.aiservices.controller.alrilin.mapper.AlriLinResultMapper
import com.motorola.aiservices.controller.alrilin.model.AlriLinParser
import com.motorola.aiservices.controller.aicropping.AiCropping
import com.motorola.aiservices.controller.aicropping.AiCroppingHandler
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingParamsMapper
import com.motorola.aiservices.controller.aicropping.mapper.AiCroppingResultMapper
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.appusage.AppUsage
import com.motorola.aiservices.controller.appusage.AppUsageHandler
import com.motorola.aiservices.controller.appusage.AppUsageParser
import com.motorola.aiservices.controller.appusage.mapper.AppUsageParamMapper
import com.motorola.aiservices.controller.appusage.mapper.AppUsageResultMapper
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.config.ConfigHandler
import com.motorola.aiservices.controller.config.ConfigMessageManager
import com.motorola.aiservices.controller.torrinor.TorriNor
import com.motorola.aiservices.controller.torrinor.TorriNorHandler
import com.motorola.aiservices.controller.torrinor.TorriNorLegacyHandler
import com.motorola.aiservices.controller.torrinor.mapper.TorriNorResultMapper
import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.fashionstyletransfer.BrareNiaTransfer
import com.motorola.aiservices.controller.fashionstyletransfer.BrareNiaTransferHandler
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferParamsMapper
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferResultMapper
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParser
import com.motorola.aiservices.controller.har.HAR
import com.motorola.aiservices.controller.har.HARHandler
import com.motorola.aiservices.controller.har.HarTransitionHandler
import com.motorola.aiservices.controller.har.mapper.HarTransitionMapper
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
import com.motorola.aiservices.controller.malwaredetection.mapper.MalwareDetectionParamsMapper
import com.motorola.aiservices.controller.malwaredetection.mapper.MalwareDetectionResultMapper
import com.motorola.aiservices.controller.malwaredetection.model.MalwareDetectionParser
import com.motorola.aiservices.controller.objectdetection.ObjectDetection
import com.motorola.aiservices.controller.objectdetection.ObjectDetectionHandler
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionParser
import com.motorola.aiservices.controller.objectextraction.ObjectExtraction
import com.motorola.aiservices.controller.objectextraction.ObjectExtractionHandler
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionParamsMapper
import com.motorola.aiservices.controller.objectextraction.mapper.ObjectExtractionResultMapper
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.AutoCancellation
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribe
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeHandler
import com.motorola.aiservices.controller.offlineaudiotranscribe.mapper.WhisperMapper
import com.motorola.aiservices.controller.offlineaudiotranscribe.model.OfflineAudioTranscribeParser
import com.motorola.aiservices.controller.optimizedcharging.OptimizedCharging
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingHandler
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingParser
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingParamMapper
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingResultMapper
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifier
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifierHandler
import com.motorola.aiservices.controller.peoplenatureclassifier.model.PeopleNatureClassifierParser
import com.motorola.aiservices.controller.phishing.Phishing
import com.motorola.aiservices.controller.phishing.PhishingHandler
import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.training.TrainingMessageManager
import org.koin.core.module.Module
import org.koin.dsl.bind

/**
 * Koin module bodies; [moduleIndex] selects which set of definitions is registered.
 */
class AiServiceModule(private val moduleIndex: Int) : (Module) -> Unit {

    /**
     * Six shared instances, one per index from 0 to 5. The mapping from index to register method
     * lives only in invoke below, so these fields and that when must change together.
     */
    companion object {
        /**
         * Index 0, which invoke routes to registerCore.
         */
        val coreModule = AiServiceModule(0)
        /**
         * Index 1, routed to registerControllers.
         */
        val controllerModule = AiServiceModule(1)
        /**
         * Index 2, routed to registerHandlers.
         */
        val handlerModule = AiServiceModule(2)
        /**
         * Index 3, routed to registerMappers.
         */
        val mapperModule = AiServiceModule(3)
        /**
         * Index 4, routed to registerPlatform, the last index with its own branch.
         */
        val platformModule = AiServiceModule(4)
        /**
         * Index 5 has no branch of its own and reaches registerParsers through the else branch of
         * invoke.
         */
        val parserModule = AiServiceModule(5)
    }

    /**
     * Called when Koin applies this instance to a Module. The when runs one register method, so
     * each instance adds only its own set of definitions. Example: controllerModule holds 1, so it
     * calls registerControllers and nothing else. Any value outside 0 to 4, such as 5, 9 or -1,
     * falls to else and registers the parsers.
     */
    override fun invoke(builder: Module) {
        when (moduleIndex) {
            0 -> registerCore(builder)
            1 -> registerControllers(builder)
            2 -> registerHandlers(builder)
            3 -> registerMappers(builder)
            4 -> registerPlatform(builder)
            else -> registerParsers(builder)
        }
    }

    /**
     * Registers the shared infrastructure, all of it built from ServiceDefinition. Five Singletons
     * come first: CoroutineScopeHolder, OrderedStore, DownloadProgressNotifier,
     * TrainingMessageManager and ConfigMessageManager. Two Factories follow: ModuleStateMapper and
     * ModelUsageReporter.
     */
    private fun registerCore(builder: Module) {
        // Singleton, so Koin keeps one CoroutineScopeHolder per container and hands every lookup
        // the same instance.
        // modules created at start keep their singletons for eager creation
        builder.single<CoroutineScopeHolder> { ServiceDefinition.coroutineScopeHolder(this, it) as CoroutineScopeHolder }
        // Inside each lambda, this is the Koin Scope and it is the ParametersHolder of the lookup;
        // both go to ServiceDefinition. The as cast gives the declared type and throws
        // ClassCastException at lookup time if the returned object is of another type.
        builder.single<OrderedStore> { ServiceDefinition.orderedStore(this, it) as OrderedStore }
        // A single, so every resolver of DownloadProgressNotifier within one container shares one
        // notifier and whatever state it holds.
        builder.single<DownloadProgressNotifier> { ServiceDefinition.downloadProgressNotifier(this, it) as DownloadProgressNotifier }
        // A single: it is built once, at its first lookup, so parameters passed with later lookups
        // of TrainingMessageManager never reach the definition.
        builder.single<TrainingMessageManager> { ServiceDefinition.trainingMessageManager(this, it) as TrainingMessageManager }
        // Same rule for ConfigMessageManager: one manager per container, and only the first
        // lookup's parameters are used.
        builder.single<ConfigMessageManager> { ServiceDefinition.configMessageManager(this, it) as ConfigMessageManager }
        // A factory, so every lookup calls ServiceDefinition.moduleStateMapper again. Callers
        // never share a ModuleStateMapper, and the parameters of each lookup reach each new one.
        builder.factory<ModuleStateMapper> { ServiceDefinition.moduleStateMapper(this, it) as ModuleStateMapper }
        // Also a factory: each resolver gets its own ModelUsageReporter.
        builder.factory<ModelUsageReporter> { ServiceDefinition.modelUsageReporter(this, it) as ModelUsageReporter }
    }

    /**
     * Registers the model-side controllers. All of them are Singletons, except TelteRenController,
     * which is a Factory. Most blocks come from ServiceDefinition.
     * Three come from ServiceDefinitions: the controller, MelneVikProcessor and
     * NorveLinRunner.
     */
    private fun registerControllers(builder: Module) {
        // Controllers are singles, built at first lookup and cached. The parameters of that first
        // lookup are the only ones the definition sees; later lookups return the cached object.
        builder.single<ObjectExtraction> { ServiceDefinition.objectExtractionImpl(this, it) as ObjectExtraction }
        // The key is the declared type MisaRoExecutor, not the name misaRoService. No bind is
        // added, so a lookup by any other type will not find this controller.
        builder.single<MisaRoExecutor> { ServiceDefinition.misaRoService(this, it) as MisaRoExecutor }
        // Keyed by TextRecognizer only. TextRecognitionHandler is registered in registerHandlers,
        // and the BradaLia mappers are registered in registerMappers.
        builder.single<TextRecognizer> { ServiceDefinition.textRecognitionService(this, it) as TextRecognizer }
        // Keyed by ShapeRecognizer. DortaNorHandler is in registerHandlers and DortaNorParser is
        // in registerParsers.
        builder.single<ShapeRecognizer> { ServiceDefinition.dortaNorService(this, it) as ShapeRecognizer }
        // One DalviVelProcessor per container. The frame mapper and holder in registerMappers are
        // factories.
        builder.single<DalviVelProcessor> { ServiceDefinition.dalviVelService(this, it) as DalviVelProcessor }
        // FaceDetection single. Its handler is in registerHandlers, and DataSource is a factory in
        // registerParsers.
        builder.single<FaceDetection> { ServiceDefinition.faceDetectionService(this, it) as FaceDetection }
        // This block comes from ServiceDefinitions rather than ServiceDefinition. The controller is
        // the only Factory among the controllers, so each lookup builds a new one.
        builder.factory<TelteRenController> { ServiceDefinitions.telteRenService(this, it) as TelteRenController }
        // Unlike TelteRenController just above, this is a single, so repeated lookups return one
        // processor.
        builder.single<MelneVikProcessor> { ServiceDefinitions.melneVikService(this, it) as MelneVikProcessor }
        // Comes from ServiceDefinitions. It is a Singleton, so NorveLinHandler in the
        // handler body always receives the same runner within a container.
        builder.single<NorveLinRunner> { ServiceDefinitions.norveLinRunner(this, it) as NorveLinRunner }
        // BlurProcessor single. BlurRequestHandler is in registerHandlers and BlurParser is in
        // registerParsers.
        builder.single<BlurProcessor> { ServiceDefinition.blurService(this, it) as BlurProcessor }
        // BrightnessEffect single. BrightnessHandler, the two brightness stores and
        // BrightnessParser are registered in the other bodies.
        builder.single<BrightnessEffect> { ServiceDefinition.brightnessService(this, it) as BrightnessEffect }
        // Phishing single. Its handler, params and result mappers, and parser are each registered
        // in one of the other bodies.
        builder.single<Phishing> { ServiceDefinition.phishingImpl(this, it) as Phishing }
        // AiCropping follows the same split: a controller here, a handler, two mappers and a
        // parser elsewhere.
        builder.single<AiCropping> { ServiceDefinition.aiCroppingImpl(this, it) as AiCropping }
        // TorriNor single. Two handlers are registered for it, TorriNorHandler and
        // TorriNorLegacyHandler, plus TorriNorResultMapper and TorriNorParser.
        builder.single<TorriNor> { ServiceDefinition.torriNorImpl(this, it) as TorriNor }
        // OptimizedCharging single. Its handler, param and result mappers and parser are
        // registered in the other bodies, and ChargingTracker is a factory in registerParsers.
        builder.single<OptimizedCharging> { ServiceDefinition.optimizedChargingImpl(this, it) as OptimizedCharging }
        // PeopleNatureClassifier has a handler and a parser elsewhere, but no mapper entry in this
        // module.
        builder.single<PeopleNatureClassifier> { ServiceDefinition.peopleNatureClassifierImpl(this, it) as PeopleNatureClassifier }
        // ImageQuality likewise has only a handler and a parser registered in the other bodies.
        builder.single<ImageQuality> { ServiceDefinition.imageQualityImpl(this, it) as ImageQuality }
        // OfflineAudioTranscribe single. Its handler, WhisperMapper, the AutoCancellation factory
        // in registerPlatform, and a parser are registered elsewhere.
        builder.single<OfflineAudioTranscribe> { ServiceDefinition.offlineAudioTranscribeImpl(this, it) as OfflineAudioTranscribe }
        // AppUsage single. Its param mapper comes from ApplicationProvider and its result mapper
        // from MapperFactories.
        builder.single<AppUsage> { ServiceDefinition.appUsageImpl(this, it) as AppUsage }
        // AlriLin single, with a handler, params and result mappers, and a parser in the other
        // bodies.
        builder.single<AlriLin> { ServiceDefinition.alriLinImpl(this, it) as AlriLin }
        // MalwareDetection single, with a matching handler, two mappers and a parser.
        builder.single<MalwareDetection> { ServiceDefinition.malwareDetectionImpl(this, it) as MalwareDetection }
        // RalleBex has a handler and a parser elsewhere, but no mapper.
        builder.single<RalleBex> { ServiceDefinition.ralleBexImpl(this, it) as RalleBex }
        // BrareNiaTransfer single, with a handler, two mappers and a parser.
        builder.single<BrareNiaTransfer> { ServiceDefinition.brareNiaTransferImpl(this, it) as BrareNiaTransfer }
        // LanguageIdentifier has only a handler and a parser registered elsewhere.
        builder.single<LanguageIdentifier> { ServiceDefinition.languageIdentifierImpl(this, it) as LanguageIdentifier }
        // HAR single. Two handlers, HARHandler and HarTransitionHandler, plus HarTransitionMapper,
        // HARParser and HarClassifier are registered in the other bodies.
        builder.single<HAR> { ServiceDefinition.harImpl(this, it) as HAR }
        // Last controller. ObjectDetection has a handler and a parser elsewhere.
        builder.single<ObjectDetection> { ServiceDefinition.objectDetectionImpl(this, it) as ObjectDetection }
    }

    /**
     * Registers the request handlers. Almost every entry is a Singleton also bound as a
     * MessengerHandler, so AiService finds it among the handlers. The exceptions are
     * ModelServiceComponents, which is not bound, and MemoryInfo and ReplyHelper, which are
     * Factories and also not bound. The training handler is bound as TrainingHandler and the
     * config handler as ConfigHandler.
     */
    private fun registerHandlers(builder: Module) {
        // bind adds MessengerHandler as a secondary type of this same single. A lookup by
        // ObjectExtractionHandler and a getAll of MessengerHandler therefore reach one shared
        // instance, not two.
        builder.single<ObjectExtractionHandler> { ServiceDefinitions.objectExtractionHandler(this, it) as ObjectExtractionHandler }.bind(MessengerHandler::class)
        // Built by the definition named modelLifecycleHandler but keyed only by
        // ModelServiceComponents.
        builder.single<ModelServiceComponents> { ServiceDefinitions.modelLifecycleHandler(this, it) as ModelServiceComponents }
        // The definition is a prebuilt value from ApplicationProvider instead of a lambda, so no
        // cast appears here. That value must produce a MisaRoHandler for the call to compile.
        builder.single<MisaRoHandler>(definition = ApplicationProvider.misaRoHandler).bind(MessengerHandler::class)
        // Prebuilt definition as well. The TextRecognizer it may serve is a single in
        // registerControllers.
        builder.single<TextRecognitionHandler>(definition = ApplicationProvider.textRecognitionHandler).bind(MessengerHandler::class)
        // Comes from ApplicationProvider. It is a Singleton, so every lookup within a
        // container reaches the same DortaNorHandler.
        builder.single<DortaNorHandler>(definition = ApplicationProvider.dortaNorHandler).bind(MessengerHandler::class)
        // DalviVelRequestHandler single, prebuilt in ApplicationProvider and added to the
        // MessengerHandler set.
        builder.single<DalviVelRequestHandler>(definition = ApplicationProvider.dalviVelRequestHandler).bind(MessengerHandler::class)
        // A single that lasts as long as the container, while TelteRenController in
        // registerControllers is a factory.
        builder.single<TelteRenRequestHandler>(definition = ApplicationProvider.telteRenRequestHandler).bind(MessengerHandler::class)
        // Last of the ApplicationProvider handlers before MelneVikRequestHandler. It joins the
        // MessengerHandler set.
        builder.single<FaceDetectionRequestHandler>(definition = ApplicationProvider.faceDetectionRequestHandler).bind(MessengerHandler::class)
        // Comes from ApplicationProvider. Its processor, MelneVikProcessor, is a Singleton
        // in the controller body.
        builder.single<MelneVikRequestHandler>(definition = ApplicationProvider.melneVikRequestHandler).bind(MessengerHandler::class)
        // Keyed apart from MisaRoHandler above. Both are passed with
        // MessengerHandler::class, so they are two separate singletons.
        builder.single<NorveLinHandler> { ServiceDefinitions.norveLinHandler(this, it) as NorveLinHandler }.bind(MessengerHandler::class)
        // Back to lambdas from ServiceDefinitions with a cast. Each of these singles is also bound
        // to MessengerHandler.
        builder.single<BlurRequestHandler> { ServiceDefinitions.blurHandler(this, it) as BlurRequestHandler }.bind(MessengerHandler::class)
        // BrightnessHandler is keyed by its own type and also found through MessengerHandler.
        builder.single<BrightnessHandler> { ServiceDefinitions.brightnessHandler(this, it) as BrightnessHandler }.bind(MessengerHandler::class)
        // PhishingHandler joins the MessengerHandler set as one shared single.
        builder.single<PhishingHandler> { ServiceDefinitions.phishingHandler(this, it) as PhishingHandler }.bind(MessengerHandler::class)
        // AiCroppingHandler, same pattern: one single reachable by two types.
        builder.single<AiCroppingHandler> { ServiceDefinitions.aiCroppingHandler(this, it) as AiCroppingHandler }.bind(MessengerHandler::class)
        // TorriNorHandler has its own key, separate from the legacy handler below.
        builder.single<TorriNorHandler> { ServiceDefinitions.torriNorHandler(this, it) as TorriNorHandler }.bind(MessengerHandler::class)
        // A separate single with its own key. Both TorriNor handlers carry the MessengerHandler
        // binding, so a getAll returns each of them.
        builder.single<TorriNorLegacyHandler> { ServiceDefinitions.torriNorLegacyHandler(this, it) as TorriNorLegacyHandler }.bind(MessengerHandler::class)
        // ContextEngineService2 is registered under its own class name and joins the
        // MessengerHandler set. ChargingTracker, from the same package, is a factory in
        // registerParsers.
        builder.single<ContextEngineService2> { ServiceDefinitions.contextEngineHandler(this, it) as ContextEngineService2 }.bind(MessengerHandler::class)
        // OptimizedChargingHandler single in the MessengerHandler set.
        builder.single<OptimizedChargingHandler> { ServiceDefinitions.optimizedChargingHandler(this, it) as OptimizedChargingHandler }.bind(MessengerHandler::class)
        // AppUsageHandler single in the MessengerHandler set.
        builder.single<AppUsageHandler> { ServiceDefinitions.appUsageHandler(this, it) as AppUsageHandler }.bind(MessengerHandler::class)
        // The only entry bound to TrainingHandler in this module, so a lookup by TrainingHandler
        // resolves to this single. It is not part of the MessengerHandler set.
        builder.single<TelteRenTrainingHandler> { ServiceDefinitions.telteRenTrainingHandler(this, it) as TelteRenTrainingHandler }.bind(TrainingHandler::class)
        // Likewise the only entry bound to ConfigHandler here. It is kept out of the
        // MessengerHandler set.
        builder.single<TelteRenConfigHandler> { ServiceDefinitions.telteRenConfigHandler(this, it) as TelteRenConfigHandler }.bind(ConfigHandler::class)
        // A factory, so each lookup gets its own MemoryInfo object. Any values it holds come from
        // ServiceDefinitions.memoryInfoProvider.
        builder.factory<ActivityManager.MemoryInfo> { ServiceDefinitions.memoryInfoProvider(this, it) as ActivityManager.MemoryInfo }
        // A factory with no binding: each resolver gets a separate ReplyHelper, found only by that
        // type.
        builder.factory<ReplyHelper> { ServiceDefinitions.replyHelper(this, it) as ReplyHelper }
        // PeopleNatureClassifierHandler single in the MessengerHandler set.
        builder.single<PeopleNatureClassifierHandler> { ServiceDefinitions.peopleNatureClassifierHandler(this, it) as PeopleNatureClassifierHandler }.bind(MessengerHandler::class)
        // ImageQualityHandler single in the MessengerHandler set.
        builder.single<ImageQualityHandler> { ServiceDefinitions.imageQualityHandler(this, it) as ImageQualityHandler }.bind(MessengerHandler::class)
        // OfflineAudioTranscribeHandler is a single, while AutoCancellation in registerPlatform is
        // a factory.
        builder.single<OfflineAudioTranscribeHandler> { ServiceDefinitions.offlineAudioTranscribeHandler(this, it) as OfflineAudioTranscribeHandler }.bind(MessengerHandler::class)
        // AlriLinHandler single in the MessengerHandler set.
        builder.single<AlriLinHandler> { ServiceDefinitions.alriLinHandler(this, it) as AlriLinHandler }.bind(MessengerHandler::class)
        // MalwareDetectionHandler single in the MessengerHandler set.
        builder.single<MalwareDetectionHandler> { ServiceDefinitions.malwareDetectionHandler(this, it) as MalwareDetectionHandler }.bind(MessengerHandler::class)
        // RalleBexHandler single in the MessengerHandler set.
        builder.single<RalleBexHandler> { ServiceDefinitions.ralleBexHandler(this, it) as RalleBexHandler }.bind(MessengerHandler::class)
        // BrareNiaTransferHandler single in the MessengerHandler set.
        builder.single<BrareNiaTransferHandler> { ServiceDefinitions.brareNiaTransferHandler(this, it) as BrareNiaTransferHandler }.bind(MessengerHandler::class)
        // LanguageIdentifierHandler single in the MessengerHandler set.
        builder.single<LanguageIdentifierHandler> { ServiceDefinitions.languageIdentifierHandler(this, it) as LanguageIdentifierHandler }.bind(MessengerHandler::class)
        // HARHandler and HarTransitionHandler below are separate singles, and both are in the
        // MessengerHandler set.
        builder.single<HARHandler> { ServiceDefinitions.harHandler(this, it) as HARHandler }.bind(MessengerHandler::class)
        // HarTransitionMapper, registered in registerMappers, is a factory.
        builder.single<HarTransitionHandler> { ServiceDefinitions.harTransitionHandler(this, it) as HarTransitionHandler }.bind(MessengerHandler::class)
        // Last handler. ObjectDetectionHandler also joins the MessengerHandler set.
        builder.single<ObjectDetectionHandler> { ServiceDefinitions.objectDetectionHandler(this, it) as ObjectDetectionHandler }.bind(MessengerHandler::class)
    }

    /**
     * Every mapper and store here is a Factory, so under Koin each lookup builds a new instance. Blocks come from both ApplicationProvider and MapperFactories, and
     * the holder does not change how an entry is registered.
     */
    private fun registerMappers(builder: Module) {
        // Factory from a prebuilt definition: each lookup of MisaRoMapper builds a fresh mapper.
        builder.factory<MisaRoMapper>(definition = ApplicationProvider.misaRoMapper)
        // MisaRoResultMapper, also one new instance per lookup.
        builder.factory<MisaRoResultMapper>(definition = ApplicationProvider.misaRoResultMapper)
        // First of the MapperFactories definitions in this body.
        builder.factory<HarTransitionMapper>(definition = MapperFactories.harTransitionMapper)
        // BradaLia result and params mappers are both factories.
        builder.factory<BradaLiaResultMapper>(definition = MapperFactories.bradaLiaResultMapper)
        builder.factory<BradaLiaParamsMapper>(definition = MapperFactories.bradaLiaParamsMapper)
        // A factory, so Koin never shares one NotificationStore object between lookups. Anything
        // two callers must see in common has to be kept outside the instance.
        builder.factory<NotificationStore>(definition = MapperFactories.notificationStore)
        // The same rule holds for NotificationSettings.
        builder.factory<NotificationSettings>(definition = MapperFactories.notificationSettings)
        // ListMapperHolder: a new holder per lookup.
        builder.factory<ListMapperHolder>(definition = MapperFactories.listMapperHolder)
        // TypeAndListMapper: a new mapper per lookup.
        builder.factory<TypeAndListMapper>(definition = MapperFactories.typeAndListMapper)
        // DalviVelFramesMapper, from ApplicationProvider.
        builder.factory<DalviVelFramesMapper>(definition = ApplicationProvider.dalviVelFramesMapper)
        // DalviVelFramesHolder is a Factory, so each lookup gets a new holder. It is not tied to
        // the DalviVelProcessor Singleton in the controller body.
        builder.factory<DalviVelFramesHolder>(definition = ApplicationProvider.dalviVelFramesHolder)
        // A new BrightnessConfigStore object per lookup. No single keeps one alive between
        // resolutions.
        builder.factory<BrightnessConfigStore>(definition = ApplicationProvider.brightnessConfigStore)
        // Same for BrightnessTrainingStore.
        builder.factory<BrightnessTrainingStore>(definition = ApplicationProvider.brightnessTrainingStore)
        // OutputMapper factory from ApplicationProvider.
        builder.factory<OutputMapper>(definition = ApplicationProvider.outputMapper)
        // MelneVikConfig and MelneVikSettings are factories, while MelneVikProcessor is a single
        // in registerControllers.
        builder.factory<MelneVikConfig>(definition = ApplicationProvider.melneVikConfig)
        builder.factory<MelneVikSettings>(definition = ApplicationProvider.melneVikSettings)
        // MisaRoParamsMapper and ResultMapper are both factories.
        builder.factory<MisaRoParamsMapper>(definition = ApplicationProvider.misaRoParamsMapper)
        builder.factory<ResultMapper>(definition = ApplicationProvider.resultMapper)
        // MisaRoOptions is registered as a Factory next to its mapper, so each lookup
        // builds a new options object.
        builder.factory<MisaRoOptions>(definition = ApplicationProvider.misaRoOptions)
        // The options mapper is a factory as well, so it never holds on to one options object
        // between lookups.
        builder.factory<MisaRoOptionsMapper>(definition = ApplicationProvider.misaRoOptionsMapper)
        // RequestParamsMapper and RequestResultMapper: a new instance per lookup.
        builder.factory<RequestParamsMapper>(definition = ApplicationProvider.requestParamsMapper)
        builder.factory<RequestResultMapper>(definition = ApplicationProvider.requestResultMapper)
        // Phishing params and result mappers, from ApplicationProvider.
        builder.factory<PhishingParamsMapper>(definition = ApplicationProvider.phishingParamsMapper)
        builder.factory<PhishingResultMapper>(definition = ApplicationProvider.phishingResultMapper)
        // AiCropping params and result mappers.
        builder.factory<AiCroppingParamsMapper>(definition = ApplicationProvider.aiCroppingParamsMapper)
        builder.factory<AiCroppingResultMapper>(definition = ApplicationProvider.aiCroppingResultMapper)
        // TorriNor has only a result mapper here, shared by neither of its handlers, since each
        // lookup builds a new one.
        builder.factory<TorriNorResultMapper>(definition = ApplicationProvider.torriNorResultMapper)
        // OptimizedCharging param and result mappers.
        builder.factory<OptimizedChargingParamMapper>(definition = ApplicationProvider.optimizedChargingParamMapper)
        builder.factory<OptimizedChargingResultMapper>(definition = ApplicationProvider.optimizedChargingResultMapper)
        // AppUsageParamMapper comes from ApplicationProvider; the matching result mapper on the
        // next line comes from MapperFactories.
        builder.factory<AppUsageParamMapper>(definition = ApplicationProvider.appUsageParamMapper)
        builder.factory<AppUsageResultMapper>(definition = MapperFactories.appUsageResultMapper)
        // From here to the end of this body, every definition comes from MapperFactories.
        builder.factory<AlriLinParamsMapper>(definition = MapperFactories.alriLinParamsMapper)
        builder.factory<AlriLinResultMapper>(definition = MapperFactories.alriLinResultMapper)
        builder.factory<ObjectExtractionParamsMapper>(definition = MapperFactories.objectExtractionParamsMapper)
        builder.factory<ObjectExtractionResultMapper>(definition = MapperFactories.objectExtractionResultMapper)
        // MalwareDetection params and result mappers.
        builder.factory<MalwareDetectionParamsMapper>(definition = MapperFactories.malwareDetectionParamsMapper)
        builder.factory<MalwareDetectionResultMapper>(definition = MapperFactories.malwareDetectionResultMapper)
        // BrareNiaTransfer params and result mappers.
        builder.factory<BrareNiaTransferParamsMapper>(definition = MapperFactories.brareNiaTransferParamsMapper)
        builder.factory<BrareNiaTransferResultMapper>(definition = MapperFactories.brareNiaTransferResultMapper)
        // WhisperMapper factory.
        builder.factory<WhisperMapper>(definition = MapperFactories.whisperMapper)
        // Last mapper: AiUseCaseMapper, a new instance per lookup.
        builder.factory<AiUseCaseMapper>(definition = MapperFactories.aiUseCaseMapper)
    }

    /**
     * Registers the memory pieces and AutoCancellation, all from MapperFactories. MemoryTrimmer is
     * the one Singleton; TrimmerDependencies (what AiService resolves for trimming and unloading),
     * RamChecker and AutoCancellation are Factories.
     */
    private fun registerPlatform(builder: Module) {
        // One MemoryTrimmer per container, built at its first lookup.
        builder.single<MemoryTrimmer>(definition = MapperFactories.memoryTrimmer)
        // A factory next to a single: each TrimmerDependencies is new per lookup, while the
        // MemoryTrimmer stays one per container.
        builder.factory<TrimmerDependencies>(definition = MapperFactories.trimmerDependencies)
        // RamChecker: a new instance per lookup.
        builder.factory<RamChecker>(definition = MapperFactories.ramChecker)
        // AutoCancellation is a factory, so each lookup gets its own instance and none are shared
        // between callers.
        builder.factory<AutoCancellation>(definition = MapperFactories.autoCancellation)
    }

    /**
     * Reached for index 5 and any other value the when above does not list. Every entry here is a
     * Factory.
     */
    private fun registerParsers(builder: Module) {
        // ObjectExtractionParser, first of the parser factories, from ParserFactories.
        builder.factory<ObjectExtractionParser>(definition = ParserFactories.objectExtractionParser)
        // MisaRoOptions is declared again here, from ParserFactories, after registerMappers
        // declared it from ApplicationProvider. If both bodies are loaded into one container, they
        // share the same key, and the container's override rules decide which definition a lookup
        // gets.
        builder.factory<MisaRoOptions>(definition = ParserFactories.misaRoOptions)
        // HarClassifier: a new instance per lookup.
        builder.factory<HarClassifier>(definition = ParserFactories.harClassifier)
        // DortaNorParser factory.
        builder.factory<DortaNorParser>(definition = ParserFactories.dortaNorParser)
        // A factory: each lookup builds a new AppContextHolder.
        builder.factory<AppContextHolder>(definition = ParserFactories.appContextHolder)
        // DataSource: a new instance per lookup.
        builder.factory<DataSource>(definition = ParserFactories.dataSource)
        // TelteRenParser factory.
        builder.factory<TelteRenParser>(definition = ParserFactories.telteRenParser)
        // WallpaperClassifier factory.
        builder.factory<WallpaperClassifier>(definition = ParserFactories.wallpaperClassifier)
        // FeatureExtractor: the last ParserFactories entry before the MapperFactories block.
        builder.factory<FeatureExtractor>(definition = ParserFactories.featureExtractor)
        // From BlurParser through PeopleNatureClassifierParser, the definitions come from
        // MapperFactories. ParserFactories takes over again at ImageQualityParser.
        builder.factory<BlurParser>(definition = MapperFactories.blurParser)
        builder.factory<BrightnessParser>(definition = MapperFactories.brightnessParser)
        builder.factory<PhishingParser>(definition = MapperFactories.phishingParser)
        builder.factory<AiCroppingParser>(definition = MapperFactories.aiCroppingParser)
        builder.factory<TorriNorParser>(definition = MapperFactories.torriNorParser)
        // ChargingTracker is a factory, so each lookup builds a separate tracker.
        builder.factory<ChargingTracker>(definition = MapperFactories.chargingTracker)
        builder.factory<OptimizedChargingParser>(definition = MapperFactories.optimizedChargingParser)
        builder.factory<PeopleNatureClassifierParser>(definition = MapperFactories.peopleNatureClassifierParser)
        // Back to ParserFactories for the remaining parsers.
        builder.factory<ImageQualityParser>(definition = ParserFactories.imageQualityParser)
        builder.factory<OfflineAudioTranscribeParser>(definition = ParserFactories.offlineAudioTranscribeParser)
        builder.factory<AppUsageParser>(definition = ParserFactories.appUsageParser)
        builder.factory<AlriLinParser>(definition = ParserFactories.alriLinParser)
        builder.factory<MalwareDetectionParser>(definition = ParserFactories.malwareDetectionParser)
        builder.factory<RalleBexParser>(definition = ParserFactories.ralleBexParser)
        builder.factory<BrareNiaTransferParser>(definition = ParserFactories.brareNiaTransferParser)
        builder.factory<LanguageIdentifierParser>(definition = ParserFactories.languageIdentifierParser)
        builder.factory<HARParser>(definition = ParserFactories.harParser)
        // Last parser: ObjectDetectionParser, a new instance per lookup.
        builder.factory<ObjectDetectionParser>(definition = ParserFactories.objectDetectionParser)
    }
}
