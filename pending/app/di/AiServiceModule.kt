package app.di

import U.E_2
import U.P_2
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
import brightness.BrightnessConfigStore
import brightness.BrightnessTrainingStore
import melnevik.MelneVikConfig
import melnevik.MelneVikSettings
import calvotra.WallpaperClassifier
import core.CoreComponent
import facedetection.DataSource
import facedetection.FaceDetection
import facedetection.FaceDetectionRequestHandler
import output.OutputMapper
import parsing.RequestParser
import registry.HandlerRegistry
import requestmapping.RequestParamsMapper
import requestmapping.RequestResultMapper
import results.ResultCollector
import results.ResultRecorder
import store.OrderedStore
import style.transfer.FeatureExtractor
import norvelin.NorveLinHandler
import norvelin.NorveLinRunner
import text.recognition.HarClassifier
import transcription.TranscriptionEngine
import transcription.TranscriptionParamsMapper
import transcription.TranscriptionResultMapper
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

/**
 * Koin module bodies; [moduleIndex] selects which set of definitions is registered.
 */
class AiServiceModule(private val moduleIndex: Int) : (g7.a) -> Unit {

    /**
     * Each companion value is its own instance, and its only state is moduleIndex. The index alone
     * decides which body invoke runs. Indices 0 to 4 must stay in step with the when branches
     * below, and 5 depends on reaching the else branch.
     */
    companion object {
        val coreModule = AiServiceModule(0)
        val controllerModule = AiServiceModule(1)
        val handlerModule = AiServiceModule(2)
        val mapperModule = AiServiceModule(3)
        val platformModule = AiServiceModule(4)
        val parserModule = AiServiceModule(5)
    }

    override fun invoke(builder: g7.a) {
        // Any index outside 0 to 4 falls to the else branch. That means parserModule (5) registers
        // the parser definitions, and so does every other value, negative or larger. A new body
        // needs its own branch above else and its own companion index. Without the branch, the new
        // index registers the parsers a second time.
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
     * Registers the shared infrastructure, all of it built from ModelMonitor. Five Singletons come
     * first: CoroutineScopeHolder, OrderedStore, DownloadProgressNotifier, TrainingMessageManager
     * and ConfigMessageManager. Two Factories follow: CoreComponent and ModelUsageReporter. Only
     * the Singletons are offered to builder.b.
     */
    private fun registerCore(builder: g7.a) {
        // Singleton, so Koin keeps one CoroutineScopeHolder per container and hands every lookup
        // the same instance.
        run {
            val block = ModelMonitor.coroutineScopeHolder
            val type = CoroutineScopeHolder::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            // The key is built from type, a null second argument and j7.a.c, so entries in these
            // bodies are told apart by their class alone. A second entry for the same class in any
            // of these bodies would produce identical key arguments. j7.a.c is also the first
            // argument to c7.b above, and every entry passes the same value in both places.
            val key = P_2.a(type, null, j7.a.c)
            // Every Singleton here is wrapped with e7.c, and every Factory with e7.a(definition,
            // 0). Keep that pairing when an entry's kind changes, so the wrapper agrees with the
            // kind given to c7.b.
            val factory = e7.c(definition)
            // Singletons in the core and platform bodies go through the static g7.a.b with the
            // builder passed in. Controller and handler singletons call builder.a(key, factory,
            // false) directly instead. Both paths are followed by the same builder.b check.
            g7.a.b(builder, key, factory)
            // modules created at start keep their singletons for eager creation
            if (builder.a) {
                // Only Singleton entries ever reach builder.b. Every Factory entry in this file
                // skips this check. Changing an entry's kind in c7.b therefore also means adding
                // or removing this step.
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // Singleton, so all lookups within one container share a single OrderedStore.
            val block = ModelMonitor.orderedStore
            val type = OrderedStore::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            g7.a.b(builder, key, factory)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // Singleton, so every lookup within one container reaches the same
            // DownloadProgressNotifier instance.
            val block = ModelMonitor.downloadProgressNotifier
            val type = DownloadProgressNotifier::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            g7.a.b(builder, key, factory)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // Singleton, so one TrainingMessageManager is shared within a container. The training
            // handler in the handler body is keyed separately under its own class.
            val block = ModelMonitor.trainingMessageManager
            val type = TrainingMessageManager::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            g7.a.b(builder, key, factory)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // Singleton, so one ConfigMessageManager is shared within a container. The config
            // handler in the handler body is keyed separately under its own class.
            val block = ModelMonitor.configMessageManager
            val type = ConfigMessageManager::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            g7.a.b(builder, key, factory)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // CoreComponent is the first Factory in this body, so under Koin each lookup builds a
            // new instance. Because it is a Factory, it never goes on builder.b.
            val block = ModelMonitor.coreComponent
            val type = CoreComponent::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            // registerFactory receives builder and factory twice. Every call in this file passes
            // the same two objects in both positions.
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // Factory like CoreComponent, so each lookup gets a new ModelUsageReporter and no
            // instance is held between lookups.
            val block = ModelMonitor.modelUsageReporter
            val type = ModelUsageReporter::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
    }

    /**
     * Registers the model-side controllers. All of them are Singletons offered to builder.b,
     * except TelteRenController, which is a Factory. Most blocks come from ModelMonitor.
     * Three come from ServiceDefinitions: the controller, MelneVikProcessor and
     * NorveLinRunner.
     */
    private fun registerControllers(builder: g7.a) {
        run {
            val block = ModelMonitor.objectExtraction
            val type = ObjectExtraction::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            // Controllers are saved through builder.a with false as the third argument, not
            // through the static g7.a.b used in the core body.
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.misaRoExecutor
            val type = MisaRoExecutor::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.textRecognizer
            val type = TextRecognizer::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.shapeRecognizer
            val type = ShapeRecognizer::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.dalviVelProcessor
            val type = DalviVelProcessor::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.faceDetection
            val type = FaceDetection::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // This block comes from ServiceDefinitions rather than ModelMonitor. The controller is
            // the only Factory among the controllers, so each lookup builds a new one.
            val block = ServiceDefinitions.telteRenController
            val type = TelteRenController::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            // This Factory has no builder.b check after saving, unlike the Singleton controllers
            // around it.
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            // Comes from ServiceDefinitions, yet is a Singleton offered to builder.b like the
            // ModelMonitor controllers.
            val block = ServiceDefinitions.melneVikProcessor
            val type = MelneVikProcessor::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // Comes from ServiceDefinitions. It is a Singleton, so NorveLinHandler in the
            // handler body always receives the same runner within a container.
            val block = ServiceDefinitions.norveLinRunner
            val type = NorveLinRunner::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.blurProcessor
            val type = BlurProcessor::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.brightnessEffect
            val type = BrightnessEffect::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.phishing
            val type = Phishing::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.aiCropping
            val type = AiCropping::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.torriNor
            val type = TorriNor::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.optimizedCharging
            val type = OptimizedCharging::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.peopleNatureClassifier
            val type = PeopleNatureClassifier::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.imageQuality
            val type = ImageQuality::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.offlineAudioTranscribe
            val type = OfflineAudioTranscribe::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.appUsage
            val type = AppUsage::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.alriLin
            val type = AlriLin::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.malwareDetection
            val type = MalwareDetection::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.ralleBex
            val type = RalleBex::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.brareNiaTransfer
            val type = BrareNiaTransfer::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.languageIdentifier
            val type = LanguageIdentifier::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.har
            val type = HAR::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = ModelMonitor.objectDetection
            val type = ObjectDetection::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
    }

    /**
     * Registers the request handlers. Almost every entry is a Singleton that is offered to
     * builder.b and then passed to E_2.d with MessengerHandler::class. The exceptions are
     * HandlerRegistry, which is not passed to E_2.d, and MemoryInfo and ReplyHelper, which are
     * Factories and also not passed to E_2.d. The training handler is passed with
     * TrainingHandler::class and the config handler with ConfigHandler::class.
     */
    private fun registerHandlers(builder: g7.a) {
        run {
            val block = ServiceDefinitions.objectExtractionHandler
            val type = ObjectExtractionHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            // E_2.d receives the same Pair of builder and factory built in this block, plus the
            // class each handler is listed under. A new request handler follows this shape.
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // HandlerRegistry is a Singleton, but unlike the handlers around it, it is not passed
            // to E_2.d with MessengerHandler::class.
            val block = ServiceDefinitions.handlerRegistry
            val type = HandlerRegistry::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            // Comes from ApplicationProvider, not ServiceDefinitions. The holder does not change
            // how the entry is registered.
            val block = ApplicationProvider.misaRoHandler
            val type = MisaRoHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Comes from ApplicationProvider. It is passed with MessengerHandler::class like the
            // ServiceDefinitions handlers.
            val block = ApplicationProvider.textRecognitionHandler
            val type = TextRecognitionHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Comes from ApplicationProvider. It is a Singleton, so every lookup within a
            // container reaches the same DortaNorHandler.
            val block = ApplicationProvider.dortaNorHandler
            val type = DortaNorHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Comes from ApplicationProvider. It is registered and passed to E_2.d the same way as
            // the other request handlers.
            val block = ApplicationProvider.dalviVelRequestHandler
            val type = DalviVelRequestHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // This is the request handler for adaptive brightness. The training and config
            // handlers for the same feature are separate entries further down, under their own
            // classes.
            val block = ApplicationProvider.telteRenRequestHandler
            val type = TelteRenRequestHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Comes from ApplicationProvider. It is passed to E_2.d with MessengerHandler::class
            // like the other request handlers.
            val block = ApplicationProvider.faceDetectionRequestHandler
            val type = FaceDetectionRequestHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Comes from ApplicationProvider. Its processor, MelneVikProcessor, is a Singleton
            // in the controller body.
            val block = ApplicationProvider.melneVikRequestHandler
            val type = MelneVikRequestHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Keyed apart from MisaRoHandler above. Both are passed with
            // MessengerHandler::class, so they are two separate singletons.
            val block = ServiceDefinitions.norveLinHandler
            val type = NorveLinHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.blurRequestHandler
            val type = BlurRequestHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.brightnessHandler
            val type = BrightnessHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.phishingHandler
            val type = PhishingHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.aiCroppingHandler
            val type = AiCroppingHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.torriNorHandler
            val type = TorriNorHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.torriNorLegacyHandler
            val type = TorriNorLegacyHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Registered in the handler body and passed with MessengerHandler::class, even though
            // the type is named as a service.
            val block = ServiceDefinitions.contextEngineService
            val type = ContextEngineService2::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.optimizedChargingHandler
            val type = OptimizedChargingHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.appUsageHandler
            val type = AppUsageHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // This is the only entry passed to E_2.d with TrainingHandler::class. All request
            // handlers here use MessengerHandler::class instead.
            val block = ServiceDefinitions.telteRenTrainingHandler
            val type = TelteRenTrainingHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), TrainingHandler::class)
        }
        run {
            // This is the only entry passed to E_2.d with ConfigHandler::class, rather than
            // MessengerHandler::class.
            val block = ServiceDefinitions.telteRenConfigHandler
            val type = TelteRenConfigHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), ConfigHandler::class)
        }
        run {
            // MemoryInfo is a Factory, so each lookup gets a fresh ActivityManager.MemoryInfo.
            // ActivityManager.getMemoryInfo fills the object it is given in place, so separate
            // instances keep callers from sharing one reading. It is not offered to builder.b and
            // not passed to E_2.d.
            val block = ServiceDefinitions.memoryInfo
            val type = ActivityManager.MemoryInfo::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            // ReplyHelper is a Factory, so no instance is kept between lookups. Unlike the request
            // handlers, it is not passed to E_2.d.
            val block = ServiceDefinitions.replyHelper
            val type = ReplyHelper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ServiceDefinitions.peopleNatureClassifierHandler
            val type = PeopleNatureClassifierHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.imageQualityHandler
            val type = ImageQualityHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.offlineAudioTranscribeHandler
            val type = OfflineAudioTranscribeHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.alriLinHandler
            val type = AlriLinHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.malwareDetectionHandler
            val type = MalwareDetectionHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.ralleBexHandler
            val type = RalleBexHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.brareNiaTransferHandler
            val type = BrareNiaTransferHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.languageIdentifierHandler
            val type = LanguageIdentifierHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Keyed apart from HarTransitionHandler below. Both are passed with
            // MessengerHandler::class, so they are two separate singletons.
            val block = ServiceDefinitions.harHandler
            val type = HARHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            // Has its own class key next to HARHandler. Its mapper, HarTransitionMapper, is a
            // Factory in the mapper body.
            val block = ServiceDefinitions.harTransitionHandler
            val type = HarTransitionHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
        run {
            val block = ServiceDefinitions.objectDetectionHandler
            val type = ObjectDetectionHandler::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            builder.a(key, factory, false)
            if (builder.a) {
                builder.b.add(factory)
            }
            E_2.d(Pair(builder, factory), MessengerHandler::class)
        }
    }

    /**
     * Every mapper and store here is a Factory registered through
     * ModuleRegistration.registerFactory. None of them go on builder.b, and under Koin each lookup
     * builds a new instance. Blocks come from both ApplicationProvider and MapperFactories, and
     * the holder does not change how an entry is registered.
     */
    private fun registerMappers(builder: g7.a) {
        run {
            val block = ApplicationProvider.misaRoMapper
            val type = MisaRoMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.misaRoResultMapper
            val type = MisaRoResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.harTransitionMapper
            val type = HarTransitionMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.resultRecorder
            val type = ResultRecorder::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.resultCollector
            val type = ResultCollector::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // NotificationStore is a Factory like the mappers, so each lookup builds a new one.
            // Anything it needs to share has to come through what its block resolves.
            val block = MapperFactories.notificationStore
            val type = NotificationStore::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.notificationSettings
            val type = NotificationSettings::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // ListMapperHolder and TypeAndListMapper below are separate Factory entries under
            // separate keys.
            val block = MapperFactories.listMapperHolder
            val type = ListMapperHolder::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.typeAndListMapper
            val type = TypeAndListMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.dalviVelFramesMapper
            val type = DalviVelFramesMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // DalviVelFramesHolder is a Factory, so each lookup gets a new holder. It is not tied to
            // the DalviVelProcessor Singleton in the controller body.
            val block = ApplicationProvider.dalviVelFramesHolder
            val type = DalviVelFramesHolder::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // BrightnessConfigStore and BrightnessTrainingStore below are both Factories, unlike
            // the brightness handlers, which are Singletons.
            val block = ApplicationProvider.brightnessConfigStore
            val type = BrightnessConfigStore::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.brightnessTrainingStore
            val type = BrightnessTrainingStore::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.outputMapper
            val type = OutputMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.melneVikConfig
            val type = MelneVikConfig::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.melneVikSettings
            val type = MelneVikSettings::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.misaRoParamsMapper
            val type = MisaRoParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.resultMapper
            val type = ResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // MisaRoOptions is registered as a Factory next to its mapper, so each lookup
            // builds a new options object.
            val block = ApplicationProvider.misaRoOptions
            val type = MisaRoOptions::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.misaRoOptionsMapper
            val type = MisaRoOptionsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.requestParamsMapper
            val type = RequestParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.requestResultMapper
            val type = RequestResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.phishingParamsMapper
            val type = PhishingParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.phishingResultMapper
            val type = PhishingResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.aiCroppingParamsMapper
            val type = AiCroppingParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.aiCroppingResultMapper
            val type = AiCroppingResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.torriNorResultMapper
            val type = TorriNorResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.optimizedChargingParamMapper
            val type = OptimizedChargingParamMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.optimizedChargingResultMapper
            val type = OptimizedChargingResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ApplicationProvider.appUsageParamMapper
            val type = AppUsageParamMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.appUsageResultMapper
            val type = AppUsageResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.alriLinParamsMapper
            val type = AlriLinParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.alriLinResultMapper
            val type = AlriLinResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.objectExtractionParamsMapper
            val type = ObjectExtractionParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.objectExtractionResultMapper
            val type = ObjectExtractionResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.malwareDetectionParamsMapper
            val type = MalwareDetectionParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.malwareDetectionResultMapper
            val type = MalwareDetectionResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.brareNiaTransferParamsMapper
            val type = BrareNiaTransferParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.brareNiaTransferResultMapper
            val type = BrareNiaTransferResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.whisperMapper
            val type = WhisperMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.aiUseCaseMapper
            val type = AiUseCaseMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
    }

    /**
     * Registers the transcription pieces, all from MapperFactories. TranscriptionEngine is the one
     * Singleton and uses g7.a.b like the core body. The two mappers and AutoCancellation are
     * Factories.
     */
    private fun registerPlatform(builder: g7.a) {
        run {
            val block = MapperFactories.transcriptionEngine
            val type = TranscriptionEngine::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Singleton,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.c(definition)
            // Saved through the static g7.a.b like the core singletons, rather than builder.a as
            // in the controller and handler bodies.
            g7.a.b(builder, key, factory)
            if (builder.a) {
                builder.b.add(factory)
            }
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.transcriptionParamsMapper
            val type = TranscriptionParamsMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = MapperFactories.transcriptionResultMapper
            val type = TranscriptionResultMapper::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            // AutoCancellation is a Factory, so each lookup gets its own instance rather than
            // sharing the engine's lifetime.
            val block = MapperFactories.autoCancellation
            val type = AutoCancellation::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
    }

    /**
     * Reached for index 5 and any other value the when above does not list. Every entry here is a
     * Factory and none go on builder.b. Entries before ImageQualityParser call builder.a(key,
     * factory, false) directly. From ImageQualityParser on, entries go through
     * ModuleRegistration.registerFactory, as in the mapper body.
     */
    private fun registerParsers(builder: g7.a) {
        run {
            val block = ParserFactories.objectExtractionParser
            val type = ObjectExtractionParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            // Saved directly with builder.a and false, as with the controllers. No builder.b check
            // follows, because this is a Factory.
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.requestParser
            val type = RequestParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.harClassifier
            val type = HarClassifier::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.dortaNorParser
            val type = DortaNorParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            // The block comes from ParserFactories, though the type is not a parser. The entry is
            // keyed by AppContextHolder alone.
            val block = ParserFactories.appContextHolder
            val type = AppContextHolder::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.dataSource
            val type = DataSource::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.telteRenParser
            val type = TelteRenParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.wallpaperClassifier
            val type = WallpaperClassifier::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.featureExtractor
            val type = FeatureExtractor::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            // These blocks come from MapperFactories while sitting in the parser body. Only the
            // type decides the key, not the holder.
            val block = MapperFactories.blurParser
            val type = BlurParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.brightnessParser
            val type = BrightnessParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.phishingParser
            val type = PhishingParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.aiCroppingParser
            val type = AiCroppingParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.torriNorParser
            val type = TorriNorParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            // ChargingTracker is a Factory in the parser body, so each lookup builds a new one. It
            // is keyed by its own class.
            val block = MapperFactories.chargingTracker
            val type = ChargingTracker::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.optimizedChargingParser
            val type = OptimizedChargingParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = MapperFactories.peopleNatureClassifierParser
            val type = PeopleNatureClassifierParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            builder.a(key, factory, false)
            Pair(builder, factory)
        }
        run {
            val block = ParserFactories.imageQualityParser
            val type = ImageQualityParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            // From here to the end of this body, entries go through
            // ModuleRegistration.registerFactory instead of builder.a.
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.offlineAudioTranscribeParser
            val type = OfflineAudioTranscribeParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.appUsageParser
            val type = AppUsageParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.alriLinParser
            val type = AlriLinParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.malwareDetectionParser
            val type = MalwareDetectionParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.ralleBexParser
            val type = RalleBexParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.brareNiaTransferParser
            val type = BrareNiaTransferParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.languageIdentifierParser
            val type = LanguageIdentifierParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.harParser
            val type = HARParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
        run {
            val block = ParserFactories.objectDetectionParser
            val type = ObjectDetectionParser::class
            val definition = c7.b(
                j7.a.c,
                type,
                null,
                block,
                c7.c.Factory,
                emptyList()
            )
            val key = P_2.a(type, null, j7.a.c)
            val factory = e7.a(definition, 0)
            ModuleRegistration.registerFactory(builder, key, factory, builder, factory)
        }
    }
}
