/*
 * Registers, for each model-backed feature, a runner and the domain model over it as Koin
 * singletons. A runner is built from a container dependency, its own ModelWatchdog keyed by the
 * feature's qualifier, and a second container dependency, and it is also exposed as
 * ModelConflictLoader. The domain model then takes its dependencies through get(), plus mappers
 * constructed inline. A few models stand alone without a runner, and some mappers and the asset
 * extractor are factories. Singles are created when first resolved, so each watchdog is built when
 * its runner is first requested.
 */
package inference

import ai.model.load.ModelConflictLoader
import alrilin.AlriLinProcessor
import app.seldetec.SeldeTecTask
import com.motorola.aiservices.domain.norvelin.modelrepo.SeldeTecModel
import hdr.HdrEnhancer
import hdr.HdrParamsMapper
import hdr.HdrResultMapper
import qualifiers.BwArtQualifier
import qualifiers.ObjectExtractionQualifier
import app.objectextraction.ObjectExtractionModelImpl
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import app.alrilin.AlriLinRepository
import app.cartoon.MelneVikProcessor
import app.cartoon.mapper.MelneVikParamMapper
import app.cartoon.mapper.MelneVikResultMapper
import app.dalvivel.DalviVelModelImpl
import app.dalvivel.mapper.DalviVelParamsMapper
import app.dalvivel.mapper.DalviVelResultMapper
import app.ellabex.MlTextRecognizer
import app.facedetection.ZaldaLiaSource
import app.ocr.ImageSourceWrapper
import com.motorola.aiservices.domain.alrilin.modelrepo.AlriLinModel
import com.motorola.aiservices.domain.dalvivel.modelrepo.DalviVelModel
import com.motorola.aiservices.domain.melnevik.modelrepo.MelneVikModel
import com.motorola.aiservices.domain.mlfacedetection.modelrepo.ZaldaLiaDetectionModel
import com.motorola.aiservices.domain.mltextrecog.modelrepo.MlTextRecognitionModel
import com.motorola.aiservices.domain.whisper.canceller.TranscriptionCanceller
import com.motorola.aiservices.domain.modelextractor.FileExtractor
import com.motorola.aiservices.parallax.ParallaxMobile
import face.detection.ZaldaLiaDetector
import mapping.FaceResultMapper
import melnevik.MelneVikModelAdapter
import model.extraction.AssetModelExtractor
import org.koin.android.ext.koin.androidContext
import qualifiers.AdaptiveIconsQualifier
import qualifiers.AiZoomQualifier
import qualifiers.CartoonGanQualifier
import textmapper.ParamsMapper as TextParamsMapper
import textmapper.ResultMapper as TextResultMapper
import textmapping.TextMapper
import whisper.facade.WhisperTranscriptionCanceller
import app.blur.BlurModelImpl
import app.bradabex.BradaBexModelImpl
import app.brightness.mapper.BrightnessMapper
import app.brightness.mapper.TelteRenParamsMapper
import app.brightness.mapper.TelteRenResultMapper
import app.brightness.usecase.TelteRenUseCase
import app.charging.OptimizedChargingMapper
import app.charging.ParamsMapper
import app.charging2.OptimizedChargingModel2
import app.charging3.ChargingModelAdapter
import app.cropping.AiCroppingProcessor
import app.cropping2.AiCroppingModelImpl
import app.fashion.BrareNiaTransferRepository
import app.har.HarRecognizer
import app.har.HarTransitionRecognizer
import app.har2.HarModelImpl
import app.har2.mapper.ParamMapper
import app.har2.mapper.ResultMapper
import app.har2.mapper.TransitionParamMapper
import app.har2.mapper.TransitionResultMapper
import app.ixnolix.IxnoLixTask
import app.ixveria.MisaRoModelImpl
import app.ixveria.MisaRoProcessor
import app.ixveria.mapper.MisaRoParamsMapper
import app.ixveria.mapper.MisaRoResultMapper
import app.languageidentifier.LanguageIdentifierFacade
import app.languageidentifier.model.LanguageIdentifierModelAdapter
import app.modelconfig.TimeoutConfig
import app.objectdetection.ObjectDetectionModelImpl
import app.objectdetection2.ObjectDetectionModelAdapter
import app.obfuscation.TorriNorProcessor
import app.rallebex.facade.RalleBexProcessor
import app.rallebex.repo.RalleBexModelImpl
import app.rendarix.DortaNorTask
import app.sepia.SepiaProcessor
import app.telteren.impl.TelteRenModelImpl
import app.usage.learning.AppUsageLearner
import app.usage.mapper.AppUsageParamsMapper
import app.usage.mapper.AppUsageResultMapper
import app.usage.model.AppUsageModelImpl
import app.whisper.WhisperRequestMapper
import blur.mapper.BlurParamsMapper
import blur.mapper.BlurResultMapper
import brarenia.BrareNiaTransferProcessor
import brightness.impl.BrightnessModelImpl
import brightness.mapper.BrightnessParamsMapper
import brightness.mapper.BrightnessResultMapper
import bwregularmapper.IxnoLixParamsMapper
import bwregularmapper.IxnoLixResultMapper
import com.motorola.aiservices.domain.aicropping.modelrepo.AiCroppingModel
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.blur.modelrepo.BlurModel
import com.motorola.aiservices.domain.brightness.modelrepo.BrightnessModel
import com.motorola.aiservices.domain.dortanor.modelrepo.DortaNorModel
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.har.modelrepo.HARModel
import com.motorola.aiservices.domain.imagequality.modelrepo.ImageQualityModel
import com.motorola.aiservices.domain.keyextraction.modelrepo.KeyExtractionModel
import com.motorola.aiservices.domain.languageidentifier.modelrepo.LanguageIdentifierModel
import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.norvelin.modelrepo.BradaBexModel
import com.motorola.aiservices.domain.norvelin.modelrepo.IxnoLixModel
import com.motorola.aiservices.domain.objectdetection.modelrepo.ObjectDetectionModel
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.peoplenatureclassifier.modelrepo.PeopleNatureClassifierModel
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.whisper.modelrepo.WhisperModel
import croppingmapper.CroppingParamsMapper
import croppingmapper.CroppingResultMapper
import dalsafen.BrareNiaParamsMapper
import dalsafen.BrareNiaResultMapper
import dortanor.DortaNorModelImpl
import imagequality.data.ImageQualityProcessor
import imagequality.impl.ImageQualityModelImpl
import misaro.IxnoLixMisaRoModel
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import people.nature.PeopleNatureClassifierModelImpl
import phishing.facade.PhishingFacade
import phishing.impl.PhishingModelImpl
import qualifiers.AiCroppingQualifier
import qualifiers.AppUsageQualifier
import qualifiers.BwRegularQualifier
import qualifiers.ContentObfuscationQualifier
import qualifiers.FashionStyleTransferQualifier
import qualifiers.HarQualifier
import qualifiers.ImageQualityQualifier
import qualifiers.KeyExtractionQualifier
import qualifiers.LanguageIdentifierQualifier
import qualifiers.ObjectDetectionQualifier
import qualifiers.OptimizedChargingQualifier
import qualifiers.PeopleNatureClassifierQualifier
import qualifiers.PhishingQualifier
import qualifiers.ShapeRecognitionQualifier
import qualifiers.StyleTransferQualifier
import qualifiers.AiSepiaQualifier
import qualifiers.AdaptiveBrightnessQualifier
import qualifiers.WhisperQualifier
import stylemapper.SepiaParamsMapper
import stylemapper.SepiaResultMapper
import torrinor.impl.TorriNorModelImpl
import torrinor.mapper.TorriNorParamsMapper
import torrinor.mapper.TorriNorResultMapper
import watchdog.ModelWatchdog
import whisper.adapter.WhisperAdapter
import whisper.facade.WhisperFacade
import whisper.facade.WhisperFilesHolder

/** Each model runner's own timeout watchdog, keyed by its feature's qualifier. */
private fun Scope.watchdog(qualifier: StringQualifier) =
    ModelWatchdog(get(), qualifier, TimeoutConfig(get(), get()))

/**
 * The domain's model types (XModel) over their model runners, which the other module
 * files hold only for another build (app/di6). Every runner is also a ModelConflictLoader, so model
 * loading and memory release reach it; each has its own watchdog.
 */
internal val featureModels = module {
    // bind adds ModelConflictLoader as a second lookup type for the same instance, so the runner
    // is one object whichever type asks for it. Nearly every runner shares that binding, so
    // collecting all of them needs getAll<ModelConflictLoader>(); a single get of that type has
    // many candidates.
    single { PhishingFacade(get(), watchdog(PhishingQualifier), get()) } bind ModelConflictLoader::class
    // The mappers are constructed inline rather than fetched, so each model owns private instances
    // and they need no definitions. get() is resolved by the constructor's parameter type and
    // fails at resolution if no loaded module registers that type.
    single<PhishingModel> { PhishingModelImpl(get(), phishing.mapper.PhishingParamsMapper(), phishing.mapper.PhishingResultMapper()) }
    single { AppUsageLearner(get(), watchdog(AppUsageQualifier), get()) } bind ModelConflictLoader::class
    single<AppUsageModel> { AppUsageModelImpl(get(), AppUsageParamsMapper(), AppUsageResultMapper()) }
    single { OptimizedChargingModel2(get(), watchdog(OptimizedChargingQualifier), get()) } bind ModelConflictLoader::class
    single<OptimizedChargingModel> { ChargingModelAdapter(get(), ParamsMapper(), OptimizedChargingMapper()) }
    single { RalleBexProcessor(get(), watchdog(KeyExtractionQualifier), get()) } bind ModelConflictLoader::class
    // This model is given no mappers, only one container dependency.
    single<KeyExtractionModel> { RalleBexModelImpl(get()) }
    // Each runner's watchdog is keyed by the qualifier written here, not by the runner's class
    // name. Changing a qualifier therefore moves the runner to another key without touching its
    // class.
    single { SepiaProcessor(get(), watchdog(AiSepiaQualifier), get()) } bind ModelConflictLoader::class
    single<BradaBexModel> { BradaBexModelImpl(get(), SepiaParamsMapper(), SepiaResultMapper()) }
    single { IxnoLixTask(get(), watchdog(BwRegularQualifier), get()) } bind ModelConflictLoader::class
    single<IxnoLixModel> { IxnoLixMisaRoModel(get(), IxnoLixParamsMapper(), IxnoLixResultMapper()) }
    single { AiCroppingProcessor(get(), watchdog(AiCroppingQualifier), get()) } bind ModelConflictLoader::class
    single<AiCroppingModel> { AiCroppingModelImpl(get(), CroppingParamsMapper(), CroppingResultMapper()) }
    single { LanguageIdentifierFacade(get(), watchdog(LanguageIdentifierQualifier), get()) } bind ModelConflictLoader::class
    single<LanguageIdentifierModel> { LanguageIdentifierModelAdapter(get()) }
    single { MisaRoProcessor(get(), watchdog(StyleTransferQualifier), get()) } bind ModelConflictLoader::class
    single<MisaRoModel> { MisaRoModelImpl(get(), MisaRoParamsMapper(), MisaRoResultMapper()) }
    // TelteRenUseCase takes four arguments: a new BrightnessMapper sits between the watchdog and
    // the last container dependency.
    single { TelteRenUseCase(get(), watchdog(AdaptiveBrightnessQualifier), BrightnessMapper(), get()) } bind ModelConflictLoader::class
    single<TelteRenModel> { TelteRenModelImpl(get(), TelteRenParamsMapper(), TelteRenResultMapper()) }
    single { DortaNorTask(get(), watchdog(ShapeRecognitionQualifier), get()) } bind ModelConflictLoader::class
    // All three dependencies come from the container, so whatever this model needs must be
    // registered as its own definition somewhere.
    single<DortaNorModel> { DortaNorModelImpl(get(), get(), get()) }
    single { HarRecognizer(get(), watchdog(HarQualifier), get()) } bind ModelConflictLoader::class
    // The recognition runner and the transition runner both key their watchdogs by HarQualifier.
    // Each still builds its own ModelWatchdog instance, and both are ModelConflictLoaders.
    single { HarTransitionRecognizer(get(), watchdog(HarQualifier), get()) } bind ModelConflictLoader::class
    // HarModelImpl takes two container dependencies, then separate param and result mappers for
    // recognition and for transitions.
    single<HARModel> { HarModelImpl(get(), get(), ParamMapper(), ResultMapper(), TransitionParamMapper(), TransitionResultMapper()) }
    single { TorriNorProcessor(get(), watchdog(ContentObfuscationQualifier), get()) } bind ModelConflictLoader::class
    // The result mapper comes before the params mapper here, the reverse of the neighbouring
    // models. Keep the order the constructor declares.
    single<TorriNorModel> { TorriNorModelImpl(get(), TorriNorResultMapper(), TorriNorParamsMapper()) }
    // ObjectDetectionModelImpl plays the runner here, since it gets the watchdog and the conflict
    // binding. The domain ObjectDetectionModel is the adapter on the next line.
    single { ObjectDetectionModelImpl(get(), watchdog(ObjectDetectionQualifier), get()) } bind ModelConflictLoader::class
    single<ObjectDetectionModel> { ObjectDetectionModelAdapter(get()) }
    // One instance is both runner and domain model: binds registers it under ModelConflictLoader
    // and under ObjectExtractionModel, so there is no separate adapter.
    single { ObjectExtractionModelImpl(get(), watchdog(ObjectExtractionQualifier), get()) } binds arrayOf(ModelConflictLoader::class, ObjectExtractionModel::class)
    single { WhisperFacade(get(), watchdog(WhisperQualifier), get()) } bind ModelConflictLoader::class
    // WhisperRequestMapper is referenced without parentheses, so it is a Kotlin object shared by
    // every user rather than a new instance.
    single<WhisperModel> { WhisperAdapter(get(), WhisperRequestMapper) }
    // WhisperFilesHolder has no watchdog and no ModelConflictLoader binding; it is a plain
    // singleton.
    single { WhisperFilesHolder(get()) }
    single { BrareNiaTransferProcessor(get(), watchdog(FashionStyleTransferQualifier), get()) } bind ModelConflictLoader::class
    single<BrareNiaTransferModel> { BrareNiaTransferRepository(get(), BrareNiaParamsMapper(), BrareNiaResultMapper()) }
    // As with object extraction, a single instance serves as the runner and as
    // PeopleNatureClassifierModel.
    single { PeopleNatureClassifierModelImpl(get(), watchdog(PeopleNatureClassifierQualifier), get()) } binds arrayOf(ModelConflictLoader::class, PeopleNatureClassifierModel::class)
    single { ImageQualityProcessor(get(), watchdog(ImageQualityQualifier), get()) } bind ModelConflictLoader::class
    single<ImageQualityModel> { ImageQualityModelImpl(get()) }
    // BlurModel and BrightnessModel have no runner line in this module, so their container
    // dependency must come from another loaded module. Their mapper classes are also registered as
    // factories below.
    single<BlurModel> { BlurModelImpl(get(), BlurParamsMapper(), BlurResultMapper()) }
    single<BrightnessModel> { BrightnessModelImpl(get(), BrightnessParamsMapper(), BrightnessResultMapper()) }
    single { AlriLinProcessor(get(), watchdog(AdaptiveIconsQualifier), get()) } bind ModelConflictLoader::class
    single<AlriLinModel> { AlriLinRepository(get(), app.alrilin.mapper.ParamMapper(), app.alrilin.mapper.ResultMapper()) }
    // Written fully qualified because this is app.camera's DalviVelProcessor. It takes a fourth
    // argument, a ParallaxMobile created once for this single instance.
    single { app.camera.DalviVelProcessor(get(), watchdog(AiZoomQualifier), get(), ParallaxMobile()) } bind ModelConflictLoader::class
    single<DalviVelModel> { DalviVelModelImpl(get(), DalviVelParamsMapper(), DalviVelResultMapper()) }
    single { MelneVikProcessor(get(), watchdog(CartoonGanQualifier), get()) } bind ModelConflictLoader::class
    single<MelneVikModel> { MelneVikModelAdapter(get(), MelneVikParamMapper(), MelneVikResultMapper()) }
    // The runner keyed by BwArtQualifier is paired with a SeldeTecModel that HdrEnhancer serves,
    // using the hdr mappers.
    single { SeldeTecTask(get(), watchdog(BwArtQualifier), get()) } bind ModelConflictLoader::class
    single<SeldeTecModel> { HdrEnhancer(get(), HdrParamsMapper(), HdrResultMapper()) }
    // Built entirely from new instances, with no get(), no watchdog and no ModelConflictLoader
    // binding. The detector and its ZaldaLiaSource each get their own FaceResultMapper.
    single<ZaldaLiaDetectionModel> { ZaldaLiaDetector(ZaldaLiaSource(FaceResultMapper()), FaceResultMapper()) }
    // Same standalone shape: the text recognizer and its image source are built only from new
    // mapper instances.
    single<MlTextRecognitionModel> { MlTextRecognizer(ImageSourceWrapper(TextMapper()), TextParamsMapper(), TextResultMapper()) }
    single<TranscriptionCanceller> { WhisperTranscriptionCanceller(get()) }
    // A factory, so every request gets a new extractor. androidContext() throws unless Koin was
    // started with an Android context.
    factory<FileExtractor> { AssetModelExtractor(androidContext()) }
    // Fully qualified names keep these apart from the same-named app.dalvivel.mapper and
    // app.har2.mapper classes imported above. Both are member-less classes, created fresh for each
    // request.
    factory { dalvivel.frames.DalviVelParamsMapper() }
    factory { facedetection.mapping.ResultMapper() }
    // Factories hand each consumer a new mapper. The models above construct their own mappers and
    // do not use these.
    factory { BlurParamsMapper() }
    factory { BlurResultMapper() }
    factory { BrightnessParamsMapper() }
    factory { BrightnessResultMapper() }
}
