/*
 * Maps a fixed integer key to one constructor call, so a single class covers thirty separate
 * builder functions. A DefinitionFactory is made with its key. Each call of invoke runs the when
 * on that key, builds a new object of the matching type and returns it as Any. The companion holds
 * one instance per key. Constructor arguments come from calls on the scope with a class reference.
 * The memory monitor is the exception: it gets the result of ApplicationProvider.get on the scope.
 * The key never changes after construction, so a given instance builds the same type on every
 * call.
 */
package app.di6

import ai.model.load.MemoryMonitor
import ai.model.load.ModelConflictLoader
import ai.model.load.ModelMemoryReleaser
import app.telteren.impl.TelteRenModelImpl
import app.alrilin.AlriLinRepository
import app.alrilin.mapper.ParamMapper
import app.alrilin.mapper.ResultMapper
import alrilin.AlriLinProcessor
import app.bradabex.BradaBexModelImpl
import app.bradabex.mapper.SepiaParamsMapper
import app.bradabex.mapper.SepiaResultMapper
import app.dalvivel.DalviVelModelImpl
import app.dalvivel.mapper.DalviVelParamsMapper
import app.dalvivel.mapper.DalviVelResultMapper
import app.brightness.mapper.TelteRenParamsMapper
import app.brightness.mapper.TelteRenResultMapper
import app.brightness.usecase.TelteRenUseCase
import app.camera.DalviVelProcessor
import app.cartoon.MelneVikProcessor
import app.cartoon.mapper.MelneVikParamMapper
import app.cartoon.mapper.MelneVikResultMapper
import app.charging.OptimizedChargingMapper
import app.charging.ParamsMapper
import app.charging2.OptimizedChargingModel2
import app.charging3.ChargingModelAdapter
import app.classification.ClassificationModelImpl
import app.classification.facade.ClassificationFacade
import app.classification.mapper.ClassificationParamsMapper
import app.classification.mapper.ClassificationResultMapper
import app.cropping.AiCroppingProcessor
import app.cropping.mapper.CroppingParamsMapper
import app.cropping.mapper.CroppingResultMapper
import app.cropping2.AiCroppingModelImpl
import app.facedetection.ZaldaLiaSource
import app.facedetection.mapper.FaceResultMapper
import app.fashion.BrareNiaTransferRepository
import brarenia.BrareNiaTransferProcessor
import dalsafen.BrareNiaParamsMapper
import dalsafen.BrareNiaResultMapper
import app.har.HarRecognizer
import app.har.HarTransitionRecognizer
import app.har.mapper.HarParamMapper
import app.har.mapper.HarResultMapper
import app.har.mapper.HarTransitionParamMapper
import app.har.mapper.HarTransitionResultMapper
import app.har2.HarModelImpl
import app.rallebex.facade.RalleBexProcessor
import app.rallebex.repo.RalleBexModelImpl
import app.languageidentifier.LanguageIdentifierFacade
import app.languageidentifier.model.LanguageIdentifierModelAdapter
import app.malware.MalwareDetector
import app.malware.mapper.MalwareDetectionParamsMapper2
import app.malware.mapper.MalwareDetectionResultMapper2
import app.malwaredetection.MalwareDetectionModelImpl
import app.modelconfig.ReflectiveValueHolder
import app.modelconfig.TimeoutConfig
import app.modelconfig.mapper.ModelConfigMapper
import app.modelconfig.mapper.TimeoutMapper
import app.modelconfig.mapper.UseCaseMapper
import app.objectdetection.ObjectDetectionModelImpl
import app.objectdetection2.ObjectDetectionModelAdapter
import app.ocr.ImageSourceWrapper
import app.provider.ApplicationProvider
import app.sepia.SepiaProcessor
import app.rendarix.DortaNorTask
import app.rendarix.mapper.DortaNorParamsMapper
import app.rendarix.mapper.DortaNorResultMapper
import app.ixveria.MisaRoModelImpl
import app.ixveria.mapper.MisaRoParamsMapper
import app.ixveria.mapper.MisaRoResultMapper
import app.ixveria.MisaRoProcessor
import app.telemetry.EventReporter
import app.telemetry.sink.EventSink
import app.ellabex.MlTextRecognizer
import app.ellabex.mapper.TextRecognitionParamsMapper
import app.ellabex.mapper.TextRecognitionResultMapper
import app.usage.learning.AppUsageLearner
import app.usage.mapper.AppUsageParamsMapper
import app.usage.mapper.AppUsageResultMapper
import app.usage.model.AppUsageModelImpl
import app.whisper.TranscriptionService
import melnevik.MelneVikModelAdapter
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestQueue
import app.obfuscation.TorriNorProcessor
import torrinor.impl.TorriNorModelImpl
import torrinor.mapper.TorriNorParamsMapper
import torrinor.mapper.TorriNorResultMapper
import face.detection.ZaldaLiaDetector
import imagequality.data.ImageQualityProcessor
import imagequality.impl.ImageQualityModelImpl
import module.registry.ModuleLoader2
import net.http.HttpProtocolUtils
import phishing.facade.PhishingFacade
import phishing.impl.PhishingModelImpl
import phishing.mapper.PhishingParamsMapper
import phishing.mapper.PhishingResultMapper
import dortanor.DortaNorModelImpl
import whisper.adapter.WhisperAdapter
import whisper.facade.WhisperFacade
import app.whisper.WhisperRequestMapper

// Builds the definition selected by [i], resolving each dependency from the scope.
class DefinitionFactory(val i: Int) : Function2<k7.d_2, h7.a, Any> {
    /**
     * Returns a new object on every call, since every branch ends in a constructor call and
     * nothing is cached here. Keys 0 to 28 each pick a named branch. The static return type is
     * Any, so the caller must cast the result. A cast that does not match the branch chosen by i
     * fails at the caller, not inside this method.
     */
    override fun invoke(scope: k7.d_2, params: h7.a): Any =
        when (i) {
            // Like most branches below, this passes three arguments in a fixed order: the worker
            // object, then the params mapper, then the result mapper.
            0 -> PhishingModelImpl(
                scope.a(null, PhishingFacade::class, null),
                scope.a(null, PhishingParamsMapper::class, null),
                scope.a(null, PhishingResultMapper::class, null)
            )
            1 -> AiCroppingModelImpl(
                scope.a(null, AiCroppingProcessor::class, null),
                scope.a(null, CroppingParamsMapper::class, null),
                scope.a(null, CroppingResultMapper::class, null)
            )
            2 -> TorriNorModelImpl(
                scope.a(null, TorriNorProcessor::class, null),
                scope.a(null, TorriNorParamsMapper::class, null),
                scope.a(null, TorriNorResultMapper::class, null)
            )
            // Key 3 wraps an OptimizedChargingModel2 taken from the scope. Its mappers,
            // ParamsMapper and OptimizedChargingMapper, come from the charging package, not from
            // charging2 or charging3.
            3 -> ChargingModelAdapter(
                scope.a(null, OptimizedChargingModel2::class, null),
                scope.a(null, ParamsMapper::class, null),
                scope.a(null, OptimizedChargingMapper::class, null)
            )
            // Keys 4 and 5 take a single argument each: an EventSink for the reporter and an
            // ImageQualityProcessor for the quality model.
            4 -> EventReporter(scope.a(null, EventSink::class, null))
            5 -> ImageQualityModelImpl(scope.a(null, ImageQualityProcessor::class, null))
            6 -> ClassificationModelImpl(
                scope.a(null, ClassificationFacade::class, null),
                scope.a(null, ClassificationParamsMapper::class, null),
                scope.a(null, ClassificationResultMapper::class, null)
            )
            7 -> AppUsageModelImpl(
                scope.a(null, AppUsageLearner::class, null),
                scope.a(null, AppUsageParamsMapper::class, null),
                scope.a(null, AppUsageResultMapper::class, null)
            )
            8 -> AlriLinRepository(
                scope.a(null, AlriLinProcessor::class, null),
                scope.a(null, ParamMapper::class, null),
                scope.a(null, ResultMapper::class, null)
            )
            9 -> MalwareDetectionModelImpl(
                scope.a(null, MalwareDetector::class, null),
                scope.a(null, MalwareDetectionParamsMapper2::class, null),
                scope.a(null, MalwareDetectionResultMapper2::class, null)
            )
            // Key 10 passes only the processor; unlike keys 0 to 9, it supplies no mappers.
            10 -> RalleBexModelImpl(scope.a(null, RalleBexProcessor::class, null))
            // Keys 11 and 12 take two arguments each. The Whisper adapter gets the facade and a
            // request mapper. The transcription service gets a request queue and a locker, both
            // from the domain whisper packages.
            11 -> WhisperAdapter(
                scope.a(null, WhisperFacade::class, null),
                scope.a(null, WhisperRequestMapper::class, null)
            )
            12 -> TranscriptionService(
                scope.a(null, TranscriptionRequestQueue::class, null),
                scope.a(null, TranscriptionLocker::class, null)
            )
            13 -> BrareNiaTransferRepository(
                scope.a(null, BrareNiaTransferProcessor::class, null),
                scope.a(null, BrareNiaParamsMapper::class, null),
                scope.a(null, BrareNiaResultMapper::class, null)
            )
            // Key 14 wraps a LanguageIdentifierFacade alone.
            14 -> LanguageIdentifierModelAdapter(scope.a(null, LanguageIdentifierFacade::class, null))
            // Key 15 is the only six-argument branch. Both recognizers come first, then the mapper
            // pair for the first recognizer, then the pair for the transition recognizer, so each
            // mapper pair lines up with its recognizer by position.
            15 -> HarModelImpl(
                scope.a(null, HarRecognizer::class, null),
                scope.a(null, HarTransitionRecognizer::class, null),
                scope.a(null, HarParamMapper::class, null),
                scope.a(null, HarResultMapper::class, null),
                scope.a(null, HarTransitionParamMapper::class, null),
                scope.a(null, HarTransitionResultMapper::class, null)
            )
            // Key 16 takes an ObjectDetectionModelImpl from the scope rather than a processor, so
            // this adapter is built around another model object.
            16 -> ObjectDetectionModelAdapter(scope.a(null, ObjectDetectionModelImpl::class, null))
            17 -> MisaRoModelImpl(
                scope.a(null, MisaRoProcessor::class, null),
                scope.a(null, MisaRoParamsMapper::class, null),
                scope.a(null, MisaRoResultMapper::class, null)
            )
            // Key 18 pairs an ImageSourceWrapper with the text recognition mappers.
            18 -> MlTextRecognizer(
                scope.a(null, ImageSourceWrapper::class, null),
                scope.a(null, TextRecognitionParamsMapper::class, null),
                scope.a(null, TextRecognitionResultMapper::class, null)
            )
            19 -> DortaNorModelImpl(
                scope.a(null, DortaNorTask::class, null),
                scope.a(null, DortaNorParamsMapper::class, null),
                scope.a(null, DortaNorResultMapper::class, null)
            )
            20 -> DalviVelModelImpl(
                scope.a(null, DalviVelProcessor::class, null),
                scope.a(null, DalviVelParamsMapper::class, null),
                scope.a(null, DalviVelResultMapper::class, null)
            )
            21 -> TelteRenModelImpl(
                scope.a(null, TelteRenUseCase::class, null),
                scope.a(null, TelteRenParamsMapper::class, null),
                scope.a(null, TelteRenResultMapper::class, null)
            )
            // Key 22 takes a source and a result mapper but no params mapper.
            22 -> ZaldaLiaDetector(
                scope.a(null, ZaldaLiaSource::class, null),
                scope.a(null, FaceResultMapper::class, null)
            )
            23 -> MelneVikModelAdapter(
                scope.a(null, MelneVikProcessor::class, null),
                scope.a(null, MelneVikParamMapper::class, null),
                scope.a(null, MelneVikResultMapper::class, null)
            )
            // Key 24 builds BradaBexModelImpl from the Sepia processor and the Sepia mappers, so
            // the type built and the types it receives carry different names.
            24 -> BradaBexModelImpl(
                scope.a(null, SepiaProcessor::class, null),
                scope.a(null, SepiaParamsMapper::class, null),
                scope.a(null, SepiaResultMapper::class, null)
            )
            // Key 25 takes ModelTimeoutRepository and key 27 takes ModelConfigMapper. Key 28 takes
            // both, so these types feed more than one definition.
            25 -> TimeoutConfig(
                scope.a(null, ModelTimeoutRepository::class, null),
                scope.a(null, TimeoutMapper::class, null)
            )
            // Key 26 is the only branch that passes the scope itself onward, to
            // ApplicationProvider.get, and gives that result to MemoryMonitor instead of a lookup
            // by class.
            26 -> MemoryMonitor(ApplicationProvider.get(scope))
            // Key 27 combines GetModelPreferredHardwareComponent with two mappers. Key 28 after it
            // calls scope.b with only a class reference, rather than scope.a with three arguments.
            27 -> ReflectiveValueHolder(
                scope.a(null, GetModelPreferredHardwareComponent::class, null),
                scope.a(null, ModelConfigMapper::class, null),
                scope.a(null, UseCaseMapper::class, null)
            )
            // Receives every registered ModelConflictLoader.
            28 -> ModelMemoryReleaser(
                scope.b(ModelConflictLoader::class),
                scope.a(null, ModelConfigMapper::class, null),
                scope.a(null, ModelTimeoutRepository::class, null)
            )
            else -> HttpProtocolUtils(scope.a(null, ModuleLoader2::class, null), 6)
        }

    /**
     * Holds one instance per key, 0 through 29. Each is created once, when the companion is
     * initialized, and is named after what its branch builds.
     */
    companion object {
        val phishingModel = DefinitionFactory(0)
        val aiCroppingModel = DefinitionFactory(1)
        val torriNorModel = DefinitionFactory(2)
        val chargingModelAdapter = DefinitionFactory(3)
        val eventReporter = DefinitionFactory(4)
        val imageQualityModel = DefinitionFactory(5)
        val classificationModel = DefinitionFactory(6)
        val appUsageModel = DefinitionFactory(7)
        val alriLinRepository = DefinitionFactory(8)
        val malwareDetectionModel = DefinitionFactory(9)
        val ralleBexModel = DefinitionFactory(10)
        val whisperAdapter = DefinitionFactory(11)
        val transcriptionService = DefinitionFactory(12)
        val brareNiaTransferRepository = DefinitionFactory(13)
        val languageIdentifierModel = DefinitionFactory(14)
        val harModel = DefinitionFactory(15)
        val objectDetectionModel = DefinitionFactory(16)
        val misaRoModel = DefinitionFactory(17)
        val textRecognizer = DefinitionFactory(18)
        val dortaNorModel = DefinitionFactory(19)
        val dalviVelModel = DefinitionFactory(20)
        val telteRenModel = DefinitionFactory(21)
        val faceDetector = DefinitionFactory(22)
        val melneVikModel = DefinitionFactory(23)
        val bradaBexModel = DefinitionFactory(24)
        val timeoutConfig = DefinitionFactory(25)
        val memoryMonitor = DefinitionFactory(26)
        val reflectiveValueHolder = DefinitionFactory(27)
        val modelMemoryReleaser = DefinitionFactory(28)
        /**
         * Key 29 has no branch of its own in invoke. It reaches the else case, which builds
         * HttpProtocolUtils from a ModuleLoader2 and the literal 6. That case also catches every
         * other key outside 0 to 28, including negative numbers and anything above 29.
         */
        val httpProtocolUtils = DefinitionFactory(29)
    }
}
