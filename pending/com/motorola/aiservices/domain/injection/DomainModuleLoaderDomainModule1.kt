package com.motorola.aiservices.domain.injection

import U.E_2
import U.P_2

import Y.V4_2

import com.google.android.gms.internal.mlkit_vision_face_bundled.y5_2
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

/**
 * Registers every domain use case in the given module as a factory definition.
 */
internal object DomainModuleLoaderDomainModule1 : (g7.a) -> Unit {
    /**
     * Every entry here uses a null qualifier except the three NotifyMemory entries, so each other
     * use case type is registered exactly once in this module and is told apart by its type alone.
     */
    override fun invoke(module: g7.a) {
        // Only the first three entries use rootScope directly and build their key as a separate
        // step. Every later entry gets its scope from V4_2.k() one entry at a time.
        val rootScope = j7.a.c
        // factoryKind is shared by every entry in this method, so each use case here is registered
        // with the Factory kind, as the doc comment says. No entry uses a different kind.
        val factoryKind = c7.c.Factory

        val getTranscriptionUriType = GetTranscriptionUri::class
        // The constructor lambda uses none of its inputs and calls a no-argument constructor, and
        // the trailing list is empty for every entry. A use case added in this pattern must have a
        // no-argument constructor, or it needs a lambda of a different shape.
        val getTranscriptionUriDefinition = c7.b(rootScope, getTranscriptionUriType, null, { GetTranscriptionUri() }, factoryKind, emptyList())
        // The key is built from the same type, the same null qualifier and the same scope as the
        // definition above. Changing one of these on only one side breaks the pairing between key
        // and definition.
        val getTranscriptionUriKey = P_2.a(getTranscriptionUriType, null, rootScope)
        val getTranscriptionUriFactory = e7.a(getTranscriptionUriDefinition, 0)
        // The factory wraps the definition built two lines up, so the key passed alongside it must
        // describe that same type, qualifier and scope.
        module.a(getTranscriptionUriKey, getTranscriptionUriFactory, false)
        Pair(module, getTranscriptionUriFactory)

        val receiveRecordingStreamType = ReceiveRecordingStream::class
        val receiveRecordingStreamDefinition = c7.b(rootScope, receiveRecordingStreamType, null, { ReceiveRecordingStream() }, factoryKind, emptyList())
        val receiveRecordingStreamKey = P_2.a(receiveRecordingStreamType, null, rootScope)
        val receiveRecordingStreamFactory = e7.a(receiveRecordingStreamDefinition, 0)
        module.a(receiveRecordingStreamKey, receiveRecordingStreamFactory, false)
        Pair(module, receiveRecordingStreamFactory)

        val applyObjectDetectionType = ApplyObjectDetection::class
        val applyObjectDetectionDefinition = c7.b(rootScope, applyObjectDetectionType, null, { ApplyObjectDetection() }, factoryKind, emptyList())
        val applyObjectDetectionKey = P_2.a(applyObjectDetectionType, null, rootScope)
        val applyObjectDetectionFactory = e7.a(applyObjectDetectionDefinition, 0)
        module.a(applyObjectDetectionKey, applyObjectDetectionFactory, false)
        Pair(module, applyObjectDetectionFactory)

        // From here on, each entry calls V4_2.k() again for its own scope value instead of reusing
        // rootScope. Each entry then builds its key and registers in one expression. The key is
        // built with that same scope value, so definition and key stay in step.
        val applyHarScope = V4_2.k()
        val applyHarDefinition = c7.b(applyHarScope, ApplyHAR::class, null, { ApplyHAR() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyHarDefinition, module, P_2.a(applyHarDefinition.a(), null, applyHarScope)))

        val sendHarDataScope = V4_2.k()
        val sendHarDataDefinition = c7.b(sendHarDataScope, SendHarData::class, null, { SendHarData() }, factoryKind, emptyList())
        Pair(module, y5_2.o(sendHarDataDefinition, module, P_2.a(sendHarDataDefinition.a(), null, sendHarDataScope)))

        val findPatchesScope = V4_2.k()
        val findPatchesDefinition = c7.b(findPatchesScope, FindPatches::class, null, { FindPatches() }, factoryKind, emptyList())
        Pair(module, y5_2.o(findPatchesDefinition, module, P_2.a(findPatchesDefinition.a(), null, findPatchesScope)))

        val runAllScope = V4_2.k()
        val runAllDefinition = c7.b(runAllScope, RunAll::class, null, { RunAll() }, factoryKind, emptyList())
        Pair(module, y5_2.o(runAllDefinition, module, P_2.a(runAllDefinition.a(), null, runAllScope)))

        val approachGenerativeScope = V4_2.k()
        val approachGenerativeDefinition = c7.b(approachGenerativeScope, ApproachGenerative::class, null, { ApproachGenerative() }, factoryKind, emptyList())
        Pair(module, y5_2.o(approachGenerativeDefinition, module, P_2.a(approachGenerativeDefinition.a(), null, approachGenerativeScope)))

        val approachOilPaintingScope = V4_2.k()
        val approachOilPaintingDefinition = c7.b(approachOilPaintingScope, ApproachOilPainting::class, null, { ApproachOilPainting() }, factoryKind, emptyList())
        Pair(module, y5_2.o(approachOilPaintingDefinition, module, P_2.a(approachOilPaintingDefinition.a(), null, approachOilPaintingScope)))

        val approachOpenCvScope = V4_2.k()
        val approachOpenCvDefinition = c7.b(approachOpenCvScope, ApproachOpenCV::class, null, { ApproachOpenCV() }, factoryKind, emptyList())
        Pair(module, y5_2.o(approachOpenCvDefinition, module, P_2.a(approachOpenCvDefinition.a(), null, approachOpenCvScope)))

        val applyLanguageIdentifierScope = V4_2.k()
        val applyLanguageIdentifierDefinition = c7.b(applyLanguageIdentifierScope, ApplyLanguageIdentifier::class, null, { ApplyLanguageIdentifier() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyLanguageIdentifierDefinition, module, P_2.a(applyLanguageIdentifierDefinition.a(), null, applyLanguageIdentifierScope)))

        val applyRalleBexScope = V4_2.k()
        val applyRalleBexDefinition = c7.b(applyRalleBexScope, ApplyKeyExtraction::class, null, { ApplyKeyExtraction() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyRalleBexDefinition, module, P_2.a(applyRalleBexDefinition.a(), null, applyRalleBexScope)))

        val applyKeySentenceExtractionScope = V4_2.k()
        val applyKeySentenceExtractionDefinition = c7.b(applyKeySentenceExtractionScope, ApplyKeySentenceExtraction::class, null, { ApplyKeySentenceExtraction() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyKeySentenceExtractionDefinition, module, P_2.a(applyKeySentenceExtractionDefinition.a(), null, applyKeySentenceExtractionScope)))

        val applySetLanguageScope = V4_2.k()
        val applySetLanguageDefinition = c7.b(applySetLanguageScope, ApplySetLanguage::class, null, { ApplySetLanguage() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applySetLanguageDefinition, module, P_2.a(applySetLanguageDefinition.a(), null, applySetLanguageScope)))

        val applyTranslateScope = V4_2.k()
        val applyTranslateDefinition = c7.b(applyTranslateScope, ApplyTranslate::class, null, { ApplyTranslate() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyTranslateDefinition, module, P_2.a(applyTranslateDefinition.a(), null, applyTranslateScope)))

        val applyOfflineTranscriptionScope = V4_2.k()
        val applyOfflineTranscriptionDefinition = c7.b(applyOfflineTranscriptionScope, ApplyOfflineTranscription::class, null, { ApplyOfflineTranscription() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyOfflineTranscriptionDefinition, module, P_2.a(applyOfflineTranscriptionDefinition.a(), null, applyOfflineTranscriptionScope)))

        val extractWhisperModelFilesScope = V4_2.k()
        val extractWhisperModelFilesDefinition = c7.b(extractWhisperModelFilesScope, ExtractWhisperModelFiles::class, null, { ExtractWhisperModelFiles() }, factoryKind, emptyList())
        Pair(module, y5_2.o(extractWhisperModelFilesDefinition, module, P_2.a(extractWhisperModelFilesDefinition.a(), null, extractWhisperModelFilesScope)))

        val applyMalwareDetectionScope = V4_2.k()
        val applyMalwareDetectionDefinition = c7.b(applyMalwareDetectionScope, ApplyMalwareDetection::class, null, { ApplyMalwareDetection() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyMalwareDetectionDefinition, module, P_2.a(applyMalwareDetectionDefinition.a(), null, applyMalwareDetectionScope)))

        val applyMalwareDetectionForAllScope = V4_2.k()
        val applyMalwareDetectionForAllDefinition = c7.b(applyMalwareDetectionForAllScope, ApplyMalwareDetectionForAll::class, null, { ApplyMalwareDetectionForAll() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyMalwareDetectionForAllDefinition, module, P_2.a(applyMalwareDetectionForAllDefinition.a(), null, applyMalwareDetectionForAllScope)))

        val applyImageQualityScope = V4_2.k()
        val applyImageQualityDefinition = c7.b(applyImageQualityScope, ApplyImageQuality::class, null, { ApplyImageQuality() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyImageQualityDefinition, module, P_2.a(applyImageQualityDefinition.a(), null, applyImageQualityScope)))

        val applyPeopleNatureClassifierScope = V4_2.k()
        val applyPeopleNatureClassifierDefinition = c7.b(applyPeopleNatureClassifierScope, ApplyPeopleNatureClassifier::class, null, { ApplyPeopleNatureClassifier() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyPeopleNatureClassifierDefinition, module, P_2.a(applyPeopleNatureClassifierDefinition.a(), null, applyPeopleNatureClassifierScope)))

        val applyObjectExtractionScope = V4_2.k()
        val applyObjectExtractionDefinition = c7.b(applyObjectExtractionScope, ApplyObjectExtraction::class, null, { ApplyObjectExtraction() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyObjectExtractionDefinition, module, P_2.a(applyObjectExtractionDefinition.a(), null, applyObjectExtractionScope)))

        val performMisaRoScope = V4_2.k()
        val performMisaRoDefinition = c7.b(performMisaRoScope, PerformMisaRo::class, null, { PerformMisaRo() }, factoryKind, emptyList())
        Pair(module, y5_2.o(performMisaRoDefinition, module, P_2.a(performMisaRoDefinition.a(), null, performMisaRoScope)))

        val performBackgroundMisaRoScope = V4_2.k()
        val performBackgroundMisaRoDefinition = c7.b(performBackgroundMisaRoScope, PerformBackgroundMisaRo::class, null, { PerformBackgroundMisaRo() }, factoryKind, emptyList())
        Pair(module, y5_2.o(performBackgroundMisaRoDefinition, module, P_2.a(performBackgroundMisaRoDefinition.a(), null, performBackgroundMisaRoScope)))

        val performForegroundMisaRoScope = V4_2.k()
        val performForegroundMisaRoDefinition = c7.b(performForegroundMisaRoScope, PerformForegroundMisaRo::class, null, { PerformForegroundMisaRo() }, factoryKind, emptyList())
        Pair(module, y5_2.o(performForegroundMisaRoDefinition, module, P_2.a(performForegroundMisaRoDefinition.a(), null, performForegroundMisaRoScope)))

        val getMisaRoModelOptionsScope = V4_2.k()
        val getMisaRoModelOptionsDefinition = c7.b(getMisaRoModelOptionsScope, GetMisaRoModelOptions::class, null, { GetMisaRoModelOptions() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getMisaRoModelOptionsDefinition, module, P_2.a(getMisaRoModelOptionsDefinition.a(), null, getMisaRoModelOptionsScope)))

        val getModelConfigurationsScope = V4_2.k()
        val getModelConfigurationsDefinition = c7.b(getModelConfigurationsScope, GetModelConfigurations::class, null, { GetModelConfigurations() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getModelConfigurationsDefinition, module, P_2.a(getModelConfigurationsDefinition.a(), null, getModelConfigurationsScope)))

        val getModelStatusScope = V4_2.k()
        val getModelStatusDefinition = c7.b(getModelStatusScope, GetModelStatus::class, null, { GetModelStatus() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getModelStatusDefinition, module, P_2.a(getModelStatusDefinition.a(), null, getModelStatusScope)))

        val getModelPreferredHardwareComponentScope = V4_2.k()
        val getModelPreferredHardwareComponentDefinition = c7.b(getModelPreferredHardwareComponentScope, GetModelPreferredHardwareComponent::class, null, { GetModelPreferredHardwareComponent() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getModelPreferredHardwareComponentDefinition, module, P_2.a(getModelPreferredHardwareComponentDefinition.a(), null, getModelPreferredHardwareComponentScope)))

        val getSupportedLanguagesScope = V4_2.k()
        val getSupportedLanguagesDefinition = c7.b(getSupportedLanguagesScope, GetSupportedLanguages::class, null, { GetSupportedLanguages() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getSupportedLanguagesDefinition, module, P_2.a(getSupportedLanguagesDefinition.a(), null, getSupportedLanguagesScope)))

        val getUseCasesToUninstallScope = V4_2.k()
        val getUseCasesToUninstallDefinition = c7.b(getUseCasesToUninstallScope, GetUseCasesToUninstall::class, null, { GetUseCasesToUninstall() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getUseCasesToUninstallDefinition, module, P_2.a(getUseCasesToUninstallDefinition.a(), null, getUseCasesToUninstallScope)))

        val getDynamicModulesToUninstallScope = V4_2.k()
        val getDynamicModulesToUninstallDefinition = c7.b(getDynamicModulesToUninstallScope, GetDynamicModulesToUninstall::class, null, { GetDynamicModulesToUninstall() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getDynamicModulesToUninstallDefinition, module, P_2.a(getDynamicModulesToUninstallDefinition.a(), null, getDynamicModulesToUninstallScope)))

        val getNextUninstallDelayScope = V4_2.k()
        val getNextUninstallDelayDefinition = c7.b(getNextUninstallDelayScope, GetNextUninstallDelay::class, null, { GetNextUninstallDelay() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getNextUninstallDelayDefinition, module, P_2.a(getNextUninstallDelayDefinition.a(), null, getNextUninstallDelayScope)))

        val recognizeTextInImageScope = V4_2.k()
        val recognizeTextInImageDefinition = c7.b(recognizeTextInImageScope, RecognizeTextInImage::class, null, { RecognizeTextInImage() }, factoryKind, emptyList())
        Pair(module, y5_2.o(recognizeTextInImageDefinition, module, P_2.a(recognizeTextInImageDefinition.a(), null, recognizeTextInImageScope)))

        val recognizeShapeScope = V4_2.k()
        val recognizeShapeDefinition = c7.b(recognizeShapeScope, RecognizeShape::class, null, { RecognizeShape() }, factoryKind, emptyList())
        Pair(module, y5_2.o(recognizeShapeDefinition, module, P_2.a(recognizeShapeDefinition.a(), null, recognizeShapeScope)))

        val applyDalviVelScope = V4_2.k()
        val applyDalviVelDefinition = c7.b(applyDalviVelScope, ApplyDalviVel::class, null, { ApplyDalviVel() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyDalviVelDefinition, module, P_2.a(applyDalviVelDefinition.a(), null, applyDalviVelScope)))

        val getDalviVelFramesScope = V4_2.k()
        val getDalviVelFramesDefinition = c7.b(getDalviVelFramesScope, GetDalviVelFrames::class, null, { GetDalviVelFrames() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getDalviVelFramesDefinition, module, P_2.a(getDalviVelFramesDefinition.a(), null, getDalviVelFramesScope)))

        val applyTelteRenScope = V4_2.k()
        val applyTelteRenDefinition = c7.b(applyTelteRenScope, ApplyTelteRen::class, null, { ApplyTelteRen() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyTelteRenDefinition, module, P_2.a(applyTelteRenDefinition.a(), null, applyTelteRenScope)))

        val resetTelteRenScope = V4_2.k()
        val resetTelteRenDefinition = c7.b(resetTelteRenScope, ResetTelteRen::class, null, { ResetTelteRen() }, factoryKind, emptyList())
        Pair(module, y5_2.o(resetTelteRenDefinition, module, P_2.a(resetTelteRenDefinition.a(), null, resetTelteRenScope)))

        val saveTelteRenTrainingDataScope = V4_2.k()
        val saveTelteRenTrainingDataDefinition = c7.b(saveTelteRenTrainingDataScope, SaveTelteRenTrainingData::class, null, { SaveTelteRenTrainingData() }, factoryKind, emptyList())
        Pair(module, y5_2.o(saveTelteRenTrainingDataDefinition, module, P_2.a(saveTelteRenTrainingDataDefinition.a(), null, saveTelteRenTrainingDataScope)))

        val applyFaceDetectionScope = V4_2.k()
        val applyFaceDetectionDefinition = c7.b(applyFaceDetectionScope, ApplyFaceDetection::class, null, { ApplyFaceDetection() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyFaceDetectionDefinition, module, P_2.a(applyFaceDetectionDefinition.a(), null, applyFaceDetectionScope)))

        val applyMelneVikScope = V4_2.k()
        val applyMelneVikDefinition = c7.b(applyMelneVikScope, ApplyMelneVik::class, null, { ApplyMelneVik() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyMelneVikDefinition, module, P_2.a(applyMelneVikDefinition.a(), null, applyMelneVikScope)))

        val performBradaBexScope = V4_2.k()
        val performBradaBexDefinition = c7.b(performBradaBexScope, PerformBradaBex::class, null, { PerformBradaBex() }, factoryKind, emptyList())
        Pair(module, y5_2.o(performBradaBexDefinition, module, P_2.a(performBradaBexDefinition.a(), null, performBradaBexScope)))

        val performIxnoLixScope = V4_2.k()
        val performIxnoLixDefinition = c7.b(performIxnoLixScope, PerformIxnoLix::class, null, { PerformIxnoLix() }, factoryKind, emptyList())
        Pair(module, y5_2.o(performIxnoLixDefinition, module, P_2.a(performIxnoLixDefinition.a(), null, performIxnoLixScope)))

        val performSeldeTecScope = V4_2.k()
        val performSeldeTecDefinition = c7.b(performSeldeTecScope, PerformSeldeTec::class, null, { PerformSeldeTec() }, factoryKind, emptyList())
        Pair(module, y5_2.o(performSeldeTecDefinition, module, P_2.a(performSeldeTecDefinition.a(), null, performSeldeTecScope)))

        val applyBlurScope = V4_2.k()
        val applyBlurDefinition = c7.b(applyBlurScope, ApplyBlur::class, null, { ApplyBlur() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyBlurDefinition, module, P_2.a(applyBlurDefinition.a(), null, applyBlurScope)))

        val applyBrightnessScope = V4_2.k()
        val applyBrightnessDefinition = c7.b(applyBrightnessScope, ApplyBrightness::class, null, { ApplyBrightness() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyBrightnessDefinition, module, P_2.a(applyBrightnessDefinition.a(), null, applyBrightnessScope)))

        val runPhishingPredictionScope = V4_2.k()
        val runPhishingPredictionDefinition = c7.b(runPhishingPredictionScope, RunPhishingPrediction::class, null, { RunPhishingPrediction() }, factoryKind, emptyList())
        Pair(module, y5_2.o(runPhishingPredictionDefinition, module, P_2.a(runPhishingPredictionDefinition.a(), null, runPhishingPredictionScope)))

        val getWhitelistScope = V4_2.k()
        val getWhitelistDefinition = c7.b(getWhitelistScope, GetWhitelist::class, null, { GetWhitelist() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getWhitelistDefinition, module, P_2.a(getWhitelistDefinition.a(), null, getWhitelistScope)))

        val putInWhitelistScope = V4_2.k()
        val putInWhitelistDefinition = c7.b(putInWhitelistScope, PutInWhitelist::class, null, { PutInWhitelist() }, factoryKind, emptyList())
        Pair(module, y5_2.o(putInWhitelistDefinition, module, P_2.a(putInWhitelistDefinition.a(), null, putInWhitelistScope)))

        val removeFromWhitelistScope = V4_2.k()
        val removeFromWhitelistDefinition = c7.b(removeFromWhitelistScope, RemoveFromWhitelist::class, null, { RemoveFromWhitelist() }, factoryKind, emptyList())
        Pair(module, y5_2.o(removeFromWhitelistDefinition, module, P_2.a(removeFromWhitelistDefinition.a(), null, removeFromWhitelistScope)))

        val runSyncPhishingPredictionScope = V4_2.k()
        val runSyncPhishingPredictionDefinition = c7.b(runSyncPhishingPredictionScope, RunSyncPhishingPrediction::class, null, { RunSyncPhishingPrediction() }, factoryKind, emptyList())
        Pair(module, y5_2.o(runSyncPhishingPredictionDefinition, module, P_2.a(runSyncPhishingPredictionDefinition.a(), null, runSyncPhishingPredictionScope)))

        val runAiCroppingPredictionScope = V4_2.k()
        val runAiCroppingPredictionDefinition = c7.b(runAiCroppingPredictionScope, RunAiCroppingPrediction::class, null, { RunAiCroppingPrediction() }, factoryKind, emptyList())
        Pair(module, y5_2.o(runAiCroppingPredictionDefinition, module, P_2.a(runAiCroppingPredictionDefinition.a(), null, runAiCroppingPredictionScope)))

        val applyTorriNorScope = V4_2.k()
        val applyTorriNorDefinition = c7.b(applyTorriNorScope, ApplyTorriNor::class, null, { ApplyTorriNor() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyTorriNorDefinition, module, P_2.a(applyTorriNorDefinition.a(), null, applyTorriNorScope)))

        val classifySocialNetworkScope = V4_2.k()
        val classifySocialNetworkDefinition = c7.b(classifySocialNetworkScope, ClassifySocialNetwork::class, null, { ClassifySocialNetwork() }, factoryKind, emptyList())
        Pair(module, y5_2.o(classifySocialNetworkDefinition, module, P_2.a(classifySocialNetworkDefinition.a(), null, classifySocialNetworkScope)))

        val getSensitiveAreasScope = V4_2.k()
        val getSensitiveAreasDefinition = c7.b(getSensitiveAreasScope, GetSensitiveAreas::class, null, { GetSensitiveAreas() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getSensitiveAreasDefinition, module, P_2.a(getSensitiveAreasDefinition.a(), null, getSensitiveAreasScope)))

        val preDetectBoundingBoxesScope = V4_2.k()
        val preDetectBoundingBoxesDefinition = c7.b(preDetectBoundingBoxesScope, PreDetectBoundingBoxes::class, null, { PreDetectBoundingBoxes() }, factoryKind, emptyList())
        Pair(module, y5_2.o(preDetectBoundingBoxesDefinition, module, P_2.a(preDetectBoundingBoxesDefinition.a(), null, preDetectBoundingBoxesScope)))

        val subscribeOptimizedChargeScope = V4_2.k()
        val subscribeOptimizedChargeDefinition = c7.b(subscribeOptimizedChargeScope, SubscribeOptimizedCharge::class, null, { SubscribeOptimizedCharge() }, factoryKind, emptyList())
        Pair(module, y5_2.o(subscribeOptimizedChargeDefinition, module, P_2.a(subscribeOptimizedChargeDefinition.a(), null, subscribeOptimizedChargeScope)))

        val unsubscribeOptimizedChargeScope = V4_2.k()
        val unsubscribeOptimizedChargeDefinition = c7.b(unsubscribeOptimizedChargeScope, UnsubscribeOptimizedCharge::class, null, { UnsubscribeOptimizedCharge() }, factoryKind, emptyList())
        Pair(module, y5_2.o(unsubscribeOptimizedChargeDefinition, module, P_2.a(unsubscribeOptimizedChargeDefinition.a(), null, unsubscribeOptimizedChargeScope)))

        val predictOptimizedChargeScope = V4_2.k()
        val predictOptimizedChargeDefinition = c7.b(predictOptimizedChargeScope, PredictOptimizedCharge::class, null, { PredictOptimizedCharge() }, factoryKind, emptyList())
        Pair(module, y5_2.o(predictOptimizedChargeDefinition, module, P_2.a(predictOptimizedChargeDefinition.a(), null, predictOptimizedChargeScope)))

        val getUserPatternsScope = V4_2.k()
        val getUserPatternsDefinition = c7.b(getUserPatternsScope, GetUserPatterns::class, null, { GetUserPatterns() }, factoryKind, emptyList())
        Pair(module, y5_2.o(getUserPatternsDefinition, module, P_2.a(getUserPatternsDefinition.a(), null, getUserPatternsScope)))

        val resetOptimizedChargingScope = V4_2.k()
        val resetOptimizedChargingDefinition = c7.b(resetOptimizedChargingScope, ResetOptimizedCharging::class, null, { ResetOptimizedCharging() }, factoryKind, emptyList())
        Pair(module, y5_2.o(resetOptimizedChargingDefinition, module, P_2.a(resetOptimizedChargingDefinition.a(), null, resetOptimizedChargingScope)))

        val updateChargerPlugOutScope = V4_2.k()
        val updateChargerPlugOutDefinition = c7.b(updateChargerPlugOutScope, UpdateChargerPlugOut::class, null, { UpdateChargerPlugOut() }, factoryKind, emptyList())
        Pair(module, y5_2.o(updateChargerPlugOutDefinition, module, P_2.a(updateChargerPlugOutDefinition.a(), null, updateChargerPlugOutScope)))

        val subscribeAppUsageScope = V4_2.k()
        val subscribeAppUsageDefinition = c7.b(subscribeAppUsageScope, SubscribeAppUsage::class, null, { SubscribeAppUsage() }, factoryKind, emptyList())
        Pair(module, y5_2.o(subscribeAppUsageDefinition, module, P_2.a(subscribeAppUsageDefinition.a(), null, subscribeAppUsageScope)))

        val unsubscribeAppUsageScope = V4_2.k()
        val unsubscribeAppUsageDefinition = c7.b(unsubscribeAppUsageScope, UnsubscribeAppUsage::class, null, { UnsubscribeAppUsage() }, factoryKind, emptyList())
        Pair(module, y5_2.o(unsubscribeAppUsageDefinition, module, P_2.a(unsubscribeAppUsageDefinition.a(), null, unsubscribeAppUsageScope)))

        val predictAppUsageScope = V4_2.k()
        val predictAppUsageDefinition = c7.b(predictAppUsageScope, PredictAppUsage::class, null, { PredictAppUsage() }, factoryKind, emptyList())
        Pair(module, y5_2.o(predictAppUsageDefinition, module, P_2.a(predictAppUsageDefinition.a(), null, predictAppUsageScope)))

        val resetAppUsageScope = V4_2.k()
        val resetAppUsageDefinition = c7.b(resetAppUsageScope, ResetAppUsage::class, null, { ResetAppUsage() }, factoryKind, emptyList())
        Pair(module, y5_2.o(resetAppUsageDefinition, module, P_2.a(resetAppUsageDefinition.a(), null, resetAppUsageScope)))

        val checkAppUsagePermissionsScope = V4_2.k()
        val checkAppUsagePermissionsDefinition = c7.b(checkAppUsagePermissionsScope, CheckAppUsagePermissions::class, null, { CheckAppUsagePermissions() }, factoryKind, emptyList())
        Pair(module, y5_2.o(checkAppUsagePermissionsDefinition, module, P_2.a(checkAppUsagePermissionsDefinition.a(), null, checkAppUsagePermissionsScope)))

        val applyAlriLinScope = V4_2.k()
        val applyAlriLinDefinition = c7.b(applyAlriLinScope, ApplyAlriLin::class, null, { ApplyAlriLin() }, factoryKind, emptyList())
        Pair(module, y5_2.o(applyAlriLinDefinition, module, P_2.a(applyAlriLinDefinition.a(), null, applyAlriLinScope)))

        val trainTelteRenScope = V4_2.k()
        val trainTelteRenDefinition = c7.b(trainTelteRenScope, TrainTelteRen::class, null, { TrainTelteRen() }, factoryKind, emptyList())
        // TrainTelteRen is registered in the same plain form as the non-training use
        // cases above it.
        Pair(module, y5_2.o(trainTelteRenDefinition, module, P_2.a(trainTelteRenDefinition.a(), null, trainTelteRenScope)))

        // Also bound to QueueableTrainingUseCase
        val trainOptimizedChargingScope = V4_2.k()
        val trainOptimizedChargingDefinition = c7.b(trainOptimizedChargingScope, TrainOptimizedCharging::class, null, { TrainOptimizedCharging() }, factoryKind, emptyList())
        // The QueueableTrainingUseCase binding wraps the pair returned for this one registration,
        // so it applies to the TrainOptimizedCharging entry and not to the module as a whole.
        E_2.d(Pair(module, y5_2.o(trainOptimizedChargingDefinition, module, P_2.a(trainOptimizedChargingDefinition.a(), null, trainOptimizedChargingScope))), QueueableTrainingUseCase::class)

        // Also bound to QueueableTrainingUseCase
        val trainAppUsageScope = V4_2.k()
        val trainAppUsageDefinition = c7.b(trainAppUsageScope, TrainAppUsage::class, null, { TrainAppUsage() }, factoryKind, emptyList())
        // Of the three Train use cases in this module, only this one and TrainOptimizedCharging
        // get the extra binding. TrainTelteRen is registered under its own type only.
        E_2.d(Pair(module, y5_2.o(trainAppUsageDefinition, module, P_2.a(trainAppUsageDefinition.a(), null, trainAppUsageScope))), QueueableTrainingUseCase::class)

        val setBrightnessConfigScope = V4_2.k()
        val setBrightnessConfigDefinition = c7.b(setBrightnessConfigScope, SetBrightnessConfig::class, null, { SetBrightnessConfig() }, factoryKind, emptyList())
        Pair(module, y5_2.o(setBrightnessConfigDefinition, module, P_2.a(setBrightnessConfigDefinition.a(), null, setBrightnessConfigScope)))

        // NotifyMemory is registered once per memory level, each under its annotation as qualifier
        val moderateMemoryQualifier = i7.c(ModerateMemory::class)
        // The qualifier is passed both to the definition and to the key. If only one of them
        // carried it, the key would no longer describe the definition it is registered with.
        val moderateMemoryScope = V4_2.k()
        // All three NotifyMemory entries share the same type, the same constructor lambda and the
        // same kind. The qualifier is the only thing that tells them apart; without it all three
        // would build the same key of type, null qualifier and scope.
        val moderateMemoryDefinition = c7.b(moderateMemoryScope, NotifyMemory::class, moderateMemoryQualifier, { NotifyMemory() }, factoryKind, emptyList())
        Pair(module, y5_2.o(moderateMemoryDefinition, module, P_2.a(moderateMemoryDefinition.a(), moderateMemoryQualifier, moderateMemoryScope)))

        val lowMemoryQualifier = i7.c(LowMemory::class)
        val lowMemoryScope = V4_2.k()
        val lowMemoryDefinition = c7.b(lowMemoryScope, NotifyMemory::class, lowMemoryQualifier, { NotifyMemory() }, factoryKind, emptyList())
        Pair(module, y5_2.o(lowMemoryDefinition, module, P_2.a(lowMemoryDefinition.a(), lowMemoryQualifier, lowMemoryScope)))

        val criticalMemoryQualifier = i7.c(CriticalMemory::class)
        val criticalMemoryScope = V4_2.k()
        val criticalMemoryDefinition = c7.b(criticalMemoryScope, NotifyMemory::class, criticalMemoryQualifier, { NotifyMemory() }, factoryKind, emptyList())
        Pair(module, y5_2.o(criticalMemoryDefinition, module, P_2.a(criticalMemoryDefinition.a(), criticalMemoryQualifier, criticalMemoryScope)))

        // NotifyUnbind is registered with a null qualifier. Unlike NotifyMemory, it has a single
        // entry, and no annotation is involved in telling it apart.
        val notifyUnbindScope = V4_2.k()
        val notifyUnbindDefinition = c7.b(notifyUnbindScope, NotifyUnbind::class, null, { NotifyUnbind() }, factoryKind, emptyList())
        Pair(module, y5_2.o(notifyUnbindDefinition, module, P_2.a(notifyUnbindDefinition.a(), null, notifyUnbindScope)))
    }
}
