/*
 * Fills a Koin module with one factory definition per domain use case, so every resolution of a
 * use case type builds a new instance and no use case object is kept or shared by Koin.
 * DomainModuleLoader passes this object to module(), which calls invoke once while it builds the
 * module. The definitions themselves run only later, when a type is resolved, and each one takes
 * its constructor arguments from the resolving scope. It does this through a Function2 object or
 * through a lambda that calls get(). The lambdas here ignore the ParametersHolder. Because every
 * dependency is looked up only when a factory runs, the order of registration has no effect on
 * resolution.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.telteren.usecase.ApplyTelteRen
import com.motorola.aiservices.domain.telteren.usecase.ResetTelteRen
import com.motorola.aiservices.domain.telteren.usecase.SaveTelteRenTrainingData
import com.motorola.aiservices.domain.telteren.usecase.SetBrightnessConfig
import com.motorola.aiservices.domain.telteren.usecase.TrainTelteRen
import com.motorola.aiservices.domain.alrilin.usecase.ApplyAlriLin
import com.motorola.aiservices.domain.aicropping.usecase.RunAiCroppingPrediction
import com.motorola.aiservices.domain.dalvivel.usecase.ApplyDalviVel
import com.motorola.aiservices.domain.dalvivel.usecase.GetDalviVelFrames
import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.appusage.usecase.PredictAppUsage
import com.motorola.aiservices.domain.appusage.usecase.ResetAppUsage
import com.motorola.aiservices.domain.appusage.usecase.SubscribeAppUsage
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.appusage.usecase.UnsubscribeAppUsage
import com.motorola.aiservices.domain.blur.usecase.ApplyBlur
import com.motorola.aiservices.domain.brightness.usecase.ApplyBrightness
import com.motorola.aiservices.domain.melnevik.usecase.ApplyMelneVik
import com.motorola.aiservices.domain.torrinor.usecase.ApplyTorriNor
import com.motorola.aiservices.domain.torrinor.usecase.ClassifySocialNetwork
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.torrinor.usecase.PreDetectBoundingBoxes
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
import com.motorola.aiservices.domain.memory.NotifyMemory
import com.motorola.aiservices.domain.memory.NotifyUnbind
import com.motorola.aiservices.domain.memory.annotation.CriticalMemory
import com.motorola.aiservices.domain.memory.annotation.LowMemory
import com.motorola.aiservices.domain.memory.annotation.ModerateMemory
import com.motorola.aiservices.domain.mlfacedetection.usecase.ApplyFaceDetection
import com.motorola.aiservices.domain.mltextrecog.usecase.RecognizeTextInImage
import com.motorola.aiservices.domain.objectdetection.usecase.ApplyObjectDetection
import com.motorola.aiservices.domain.objectextraction.usecase.ApplyObjectExtraction
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import com.motorola.aiservices.domain.optimizedcharging.usecase.PredictOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.ResetOptimizedCharging
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.domain.optimizedcharging.usecase.UnsubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.UpdateChargerPlugOut
import com.motorola.aiservices.domain.peoplenatureclassifier.usecase.ApplyPeopleNatureClassifier
import com.motorola.aiservices.domain.phishing.usecase.GetWhitelist
import com.motorola.aiservices.domain.phishing.usecase.PutInWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RemoveFromWhitelist
import com.motorola.aiservices.domain.phishing.usecase.RunPhishingPrediction
import com.motorola.aiservices.domain.phishing.usecase.RunSyncPhishingPrediction
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.dortanor.usecase.RecognizeShape
import com.motorola.aiservices.domain.misaro.usecase.GetMisaRoModelOptions
import com.motorola.aiservices.domain.misaro.usecase.PerformBackgroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformForegroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformMisaRo
import com.motorola.aiservices.domain.norvelin.usecase.PerformBradaBex
import com.motorola.aiservices.domain.norvelin.usecase.PerformSeldeTec
import com.motorola.aiservices.domain.norvelin.usecase.PerformIxnoLix
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.usecase.uninstallation.GetDynamicModulesToUninstall
import com.motorola.aiservices.domain.usecase.uninstallation.GetNextUninstallDelay
import com.motorola.aiservices.domain.usecase.uninstallation.GetUseCasesToUninstall
import com.motorola.aiservices.domain.whisper.usecase.ApplyOfflineTranscription
import com.motorola.aiservices.domain.whisper.usecase.ExtractWhisperModelFiles
import com.motorola.aiservices.domain.whisper.usecase.GetSupportedLanguages
import com.motorola.aiservices.domain.whisper.usecase.GetTranscriptionUri
import com.motorola.aiservices.domain.whisper.usecase.ReceiveRecordingStream
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind

/**
 * Registers every domain use case in the given module as a factory definition.
 */
internal object DomainModuleDefinitions : (Module) -> Unit {
    /**
     * Every entry here uses a null qualifier except the three NotifyMemory entries, so each other
     * use case type is registered exactly once in this module and is told apart by its type alone.
     */
    override fun invoke(module: Module) {
        // Every use case here is registered with the Factory kind, as the doc comment says.
        // A use case whose constructor takes dependencies is built by its *Factory object or by a
        // lambda that resolves each constructor argument from the scope by its type.
        module.factory<GetTranscriptionUri> { GetTranscriptionUri(get()) }
        // Each get() is resolved by the type Kotlin infers from the matching constructor
        // parameter, so this lambda resolves four dependencies. Adding, removing or retyping a
        // ReceiveRecordingStream constructor parameter means changing the get() calls here too.
        module.factory<ReceiveRecordingStream> { ReceiveRecordingStream(get(), get(), get(), get()) }
        // The object itself is the definition. ApplyObjectDetection needs
        // GetModelPreferredHardwareComponent, which is registered further down. That still works
        // because Koin looks it up only when this factory runs, not while invoke registers
        // entries.
        module.factory<ApplyObjectDetection>(definition = ApplyObjectDetectionFactory)
        // If any of the four types resolved here has no definition, the failure comes when
        // ApplyHAR is first resolved, not when this line registers it.
        module.factory<ApplyHAR> { ApplyHAR(get(), get(), get(), get()) }
        module.factory<SendHarData>(definition = SendHarDataFactory)
        // FindPatchesFactory() is called while this invoke runs, so its result is made once per
        // module built. The names passed without parentheses on the next lines are used as they
        // are.
        module.factory<FindPatches>(definition = FindPatchesFactory())
        module.factory<RunAll>(definition = RunAllFactory)
        module.factory<ApproachGenerative>(definition = ApproachGenerativeFactory)
        module.factory<ApproachOilPainting>(definition = ApproachOilPaintingFactory)
        module.factory<ApproachOpenCV> { ApproachOpenCV(get(), get(), get(), get()) }
        module.factory<ApplyLanguageIdentifier> { ApplyLanguageIdentifier(get(), get(), get(), get()) }
        module.factory<ApplyKeyExtraction> { ApplyKeyExtraction(get(), get(), get(), get()) }
        module.factory<ApplyKeySentenceExtraction> { ApplyKeySentenceExtraction(get(), get(), get(), get()) }
        module.factory<ApplySetLanguage> { ApplySetLanguage(get(), get(), get(), get()) }
        module.factory<ApplyTranslate> { ApplyTranslate(get(), get(), get(), get()) }
        module.factory<ApplyOfflineTranscription> { ApplyOfflineTranscription(get(), get(), get(), get()) }
        module.factory<ExtractWhisperModelFiles> { ExtractWhisperModelFiles(get(), get()) }
        // ApplyMalwareDetection takes no constructor arguments, so this definition depends on
        // nothing else being registered. Each resolution still returns a new instance.
        module.factory<ApplyMalwareDetection> { ApplyMalwareDetection() }
        module.factory<ApplyMalwareDetectionForAll> { ApplyMalwareDetectionForAll() }
        // ApplyImageQualityFactory resolves ImageQualityModel, PriorityRepository, AiPriorityQueue
        // and GetModelPreferredHardwareComponent, and so do the two factories on the next lines
        // for their own models. Since the last of these is itself a factory, each use case built
        // here gets its own new instance of it.
        module.factory<ApplyImageQuality>(definition = ApplyImageQualityFactory)
        module.factory<ApplyPeopleNatureClassifier>(definition = ApplyPeopleNatureClassifierFactory)
        module.factory<ApplyObjectExtraction>(definition = ApplyObjectExtractionFactory)
        module.factory<PerformMisaRo>(definition = PerformMisaRoFactory)
        module.factory<PerformBackgroundMisaRo>(definition = PerformBackgroundMisaRoFactory)
        module.factory<PerformForegroundMisaRo>(definition = PerformForegroundMisaRoFactory)
        module.factory<GetMisaRoModelOptions>(definition = GetMisaRoModelOptionsFactory)
        // GetModelConfigurations is a factory too, so every resolution builds a separate instance
        // from the scope's DeviceProvider. Nothing is cached between callers.
        module.factory<GetModelConfigurations>(definition = GetModelConfigurationsFactory)
        module.factory<GetModelStatus>(definition = GetModelStatusFactory)
        // ApplyObjectDetection, ApplyImageQuality, ApplyObjectExtraction and
        // ApplyPeopleNatureClassifier each resolve this type through their factory objects. Every
        // one of those resolutions creates a fresh instance here.
        module.factory<GetModelPreferredHardwareComponent>(definition = GetModelPreferredHardwareComponentFactory)
        module.factory<GetSupportedLanguages>(definition = GetSupportedLanguagesFactory)
        module.factory<GetUseCasesToUninstall>(definition = GetUseCasesToUninstallFactory)
        // GetDynamicModulesToUninstallFactory resolves only DeviceProvider and
        // DynamicDataProvider, so this entry needs just those two definitions to be present.
        module.factory<GetDynamicModulesToUninstall>(definition = GetDynamicModulesToUninstallFactory)
        // GetNextUninstallDelay's constructor takes three arguments, so there are three get()
        // calls, one fewer than most lambdas here.
        module.factory<GetNextUninstallDelay> { GetNextUninstallDelay(get(), get(), get()) }
        module.factory<RecognizeTextInImage> { RecognizeTextInImage(get(), get(), get(), get()) }
        module.factory<RecognizeShape> { RecognizeShape(get(), get(), get(), get()) }
        module.factory<ApplyDalviVel> { ApplyDalviVel(get(), get(), get(), get()) }
        // GetDalviVelFrames needs a single constructor argument, while ApplyDalviVel on the line
        // above resolves four.
        module.factory<GetDalviVelFrames> { GetDalviVelFrames(get()) }
        module.factory<ApplyTelteRen> { ApplyTelteRen(get(), get(), get(), get()) }
        module.factory<ResetTelteRen> { ResetTelteRen(get()) }
        module.factory<SaveTelteRenTrainingData> { SaveTelteRenTrainingData(get()) }
        module.factory<ApplyFaceDetection> { ApplyFaceDetection(get(), get(), get(), get()) }
        module.factory<ApplyMelneVik> { ApplyMelneVik(get(), get(), get(), get()) }
        module.factory<PerformBradaBex> { PerformBradaBex(get(), get(), get(), get()) }
        module.factory<PerformIxnoLix> { PerformIxnoLix(get(), get(), get(), get()) }
        // PerformSeldeTec is registered through a definition value, while the two use cases above
        // it use lambdas. Either form gives a new instance on each resolution.
        module.factory<PerformSeldeTec>(definition = PerformSeldeTecFactory)
        module.factory<ApplyBlur>(definition = ApplyBlurFactory)
        module.factory<ApplyBrightness>(definition = ApplyBrightnessFactory)
        module.factory<RunPhishingPrediction>(definition = RunPhishingPredictionFactory)
        module.factory<GetWhitelist>(definition = GetWhitelistFactory)
        module.factory<PutInWhitelist>(definition = PutInWhitelistFactory)
        module.factory<RemoveFromWhitelist>(definition = RemoveFromWhitelistFactory)
        module.factory<RunSyncPhishingPrediction>(definition = RunSyncPhishingPredictionFactory)
        module.factory<RunAiCroppingPrediction>(definition = RunAiCroppingPredictionFactory)
        module.factory<ApplyTorriNor>(definition = ApplyTorriNorFactory)
        module.factory<ClassifySocialNetwork>(definition = ClassifySocialNetworkFactory)
        // This definition and the optimized charging and app usage definitions that follow are
        // created by calls with parentheses when invoke runs. ApplyTorriNorFactory and
        // ClassifySocialNetworkFactory above are passed as they are.
        module.factory<GetSensitiveAreas>(definition = GetSensitiveAreasFactory())
        module.factory<PreDetectBoundingBoxes>(definition = PreDetectBoundingBoxesFactory())
        module.factory<SubscribeOptimizedCharge>(definition = SubscribeOptimizedChargeFactory())
        module.factory<UnsubscribeOptimizedCharge>(definition = UnsubscribeOptimizedChargeFactory())
        module.factory<PredictOptimizedCharge>(definition = PredictOptimizedChargeFactory())
        module.factory<GetUserPatterns>(definition = GetUserPatternsFactory())
        module.factory<ResetOptimizedCharging>(definition = ResetOptimizedChargingFactory())
        module.factory<UpdateChargerPlugOut>(definition = UpdateChargerPlugOutFactory())
        module.factory<SubscribeAppUsage>(definition = SubscribeAppUsageFactory())
        module.factory<UnsubscribeAppUsage>(definition = UnsubscribeAppUsageFactory())
        module.factory<PredictAppUsage>(definition = PredictAppUsageFactory())
        module.factory<ResetAppUsage>(definition = ResetAppUsageFactory())
        // CheckAppUsagePermissions is the last of the app usage entries whose definition value is
        // made by a call. TrainAppUsage further down uses its factory without parentheses.
        module.factory<CheckAppUsagePermissions>(definition = CheckAppUsagePermissionsFactory())
        module.factory<ApplyAlriLin>(definition = ApplyAlriLinFactory)
        module.factory<TrainTelteRen>(definition = TrainTelteRenFactory)
        // TrainTelteRen is registered in the same plain form as the non-training use
        // cases above it.

        // Also bound to QueueableTrainingUseCase
        module.factory<TrainOptimizedCharging>(definition = TrainOptimizedChargingFactory).bind(QueueableTrainingUseCase::class)
        // The QueueableTrainingUseCase binding wraps the definition returned for this one
        // registration, so it applies to the TrainOptimizedCharging entry and not to the module as
        // a whole.

        // Also bound to QueueableTrainingUseCase
        module.factory<TrainAppUsage>(definition = TrainAppUsageFactory).bind(QueueableTrainingUseCase::class)
        // Of the three Train use cases in this module, only this one and TrainOptimizedCharging
        // get the extra binding. TrainTelteRen is registered under its own type only.

        module.factory<SetBrightnessConfig>(definition = SetBrightnessConfigFactory)

        // NotifyMemory is registered once per memory level, each under its annotation as qualifier
        val moderateMemoryQualifier = TypeQualifier(ModerateMemory::class)
        // All three NotifyMemory entries share the same type and the same kind; each level has its
        // own factory. The qualifier is the only thing that tells them apart; without it all three
        // would be registered under the same key.
        module.factory<NotifyMemory>(moderateMemoryQualifier, definition = NotifyModerateMemoryFactory)

        // A caller gets this entry only by passing a qualifier with the same value. Koin keys the
        // definition by the qualifier's value, which is the full name of LowMemory, so a
        // TypeQualifier built elsewhere for LowMemory matches. A get<NotifyMemory>() with no
        // qualifier matches none of the three NotifyMemory entries.
        val lowMemoryQualifier = TypeQualifier(LowMemory::class)
        // Each qualifier is paired with its own level's factory. Swapping the qualifiers between
        // these registrations would send a memory level to another level's NotifyMemory.
        module.factory<NotifyMemory>(lowMemoryQualifier, definition = NotifyLowMemoryFactory)

        // CriticalMemory gets its own TypeQualifier, whose value differs from those of
        // ModerateMemory and LowMemory. This is what keeps the third NotifyMemory key distinct.
        val criticalMemoryQualifier = TypeQualifier(CriticalMemory::class)
        // This is the last qualified entry. Resolving NotifyMemory with the CriticalMemory
        // qualifier runs NotifyCriticalMemoryFactory and yields a new instance each time.
        module.factory<NotifyMemory>(criticalMemoryQualifier, definition = NotifyCriticalMemoryFactory)

        // NotifyUnbind is registered with a null qualifier. Unlike NotifyMemory, it has a single
        // entry, and no annotation is involved in telling it apart.
        module.factory<NotifyUnbind>(definition = NotifyUnbindImplFactory)
    }
}
