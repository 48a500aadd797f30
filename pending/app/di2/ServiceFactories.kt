/*
 * Builds one service object per call: each ServiceFactories instance carries a fixed integer, and
 * its two-argument invoke switches on that integer. The chosen branch requests every constructor
 * dependency from the resolver by class, casts each result to that class and returns a newly
 * constructed object, so nothing is cached at this level. Whether two products share a dependency
 * depends only on what the resolver hands back. The companion object holds prebuilt instances for
 * indices 0 through 29, so callers choose a product by choosing a property.
 */
package app.di2

import telteren.TelteRenHandler
import adaptive.brightness.TelteRenTrainingHandler
import adaptive.brightness.TelteRenUseCase
import aizoommodel.DalviVelModel
import ai.zoom.DalviVelRequest
import app.audio.AudioTranscribeTask
import app.blur2.BlurEffect
import app.blur2.BlurHandler
import app.brightness.BrightnessController
import app.brightness.BrightnessHandler
import app.cartoon3.MelneVikService
import app.cartoon3.CartoonUseCase
import app.cartoon4.BrightnessMapper
import app.cyvofen.ContentFilterModel
import app.cyvofen.CropRequestMapper
import app.drawing.DrawingClassifierTask
import app.drawing2.DrawingClassifier
import app.facedetection.FaceDetectionParser
import app.facedetection.FaceDetectionProcessor
import app.facedetection.FaceDetectionService
import app.handwriting3.ZalriRenService
import app.zalriren.ZalriRenTask
import app.imagequality.ImageQualityJob
import app.mapping4.ConverterPair
import app.mapping4.ListMapperHolder
import app.people.PeopleClassifierTask
import app.scene.SceneDetectUseCase
import app.shadow.ShadowRemovalService
import app.shadow.ShadowRemovalUseCase
import app.shape3.DortaNorBridge
import app.smile3.SmileDetectionUseCase
import app.smile4.SmileDetector
import app.velmetro.ModelHolder
import app.velmetro.ModelWrapper
import app.velmetro.MisaRoJob
import app.gallelia.MisaRoRunner
import app.ixveria.ImageFilterUseCase
import app.ixveria.MisaRoTask
import app.zoom.ZoomEnvironment
import app.dalvivel.DalviVelTask
import dalvivel.DalviVelFramesProvider
import dalvivel.DalviVelService
import shape.recognition.DortaNorJob
import misaro.TalviLioRepository
import superresolution.SuperResolutionProcessor
import superresolution.SuperResolutionService
import superresolution2.ObjectExtractionModel
import textrecognition.TextRecognitionRunner
import textrecognitionservice.TextRecognitionService
import cropping.AiCroppingModel
import cropping.AiCroppingMapper
import blur.BlurModel
import blur.BlurMapper
import segmentation.SegmentationModel
import segmentation.SegmentationMapper
import jaltalio.JaltaLioMapper
import jaltalio.JaltaLioModel
import sceneclassifier.SceneClassifier
import scope.ScopeProvider
import shadowhelper.ShadowRemovalHelper
import handwriting.HandwritingMathModel
import handwriting.HandwritingMathMapper
import injection.c_2
import xh.a
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.aicropping.AiCropping
import com.motorola.aiservices.controller.aicropping.AiCroppingHandler
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.jaltalio.JaltaLio
import com.motorola.aiservices.controller.jaltalio.JaltaLioHandler
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParser
import com.motorola.aiservices.controller.talvilio.TalviLio
import com.motorola.aiservices.controller.talvilio.TalviLioHandler
import com.motorola.aiservices.controller.talvilio.model.TalviLioParser
import com.motorola.aiservices.controller.blur.model.BlurParser
import com.motorola.aiservices.controller.brightness.model.BrightnessParser
import com.motorola.aiservices.controller.contentfilter.ContentFilter
import com.motorola.aiservices.controller.contentfilter.ContentFilterHandler
import com.motorola.aiservices.controller.contentfilter.model.ContentFilterParser
import com.motorola.aiservices.controller.torrinor.TorriNor
import com.motorola.aiservices.controller.torrinor.TorriNorHandler
import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.imagequality.ImageQualityImpl
import com.motorola.aiservices.controller.objectextraction.ObjectExtraction
import com.motorola.aiservices.controller.objectextraction.ObjectExtractionHandler
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParser
import com.motorola.aiservices.controller.offlineaudiotranscribe.OfflineAudioTranscribeImpl
import com.motorola.aiservices.controller.peoplenatureclassifier.PeopleNatureClassifierImpl
import com.motorola.aiservices.controller.phishing.Phishing
import com.motorola.aiservices.controller.phishing.PhishingHandler
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.controller.segmentation.Segmentation
import com.motorola.aiservices.controller.segmentation.SegmentationHandler
import com.motorola.aiservices.controller.segmentation.model.SegmentationParser
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemoval
import com.motorola.aiservices.controller.wrinkleremoval.WrinkleRemovalHandler
import com.motorola.aiservices.controller.wrinkleremoval.model.WrinkleRemovalParser
import kotlin.jvm.internal.Lambda

// Singleton definitions; the index picks which service is built from the scope's instances.
class ServiceFactories(val index: Int) : Lambda<Any>(2), Function2<c_2, a, Any> {
    /**
     * Kotlin evaluates constructor arguments left to right, so within a branch the lookups run in
     * the order written. If one lookup throws, or its result fails the cast, the later lookups in
     * that branch never run and no product is returned. A wrong type raises ClassCastException,
     * and a null result also throws because every target type is non-null.
     */
    override fun invoke(resolver: c_2, params: a): Any {
        // Exactly one branch runs per call. The values 0 through 28 each match a case, and every
        // other Int, including negatives, lands in else. For example, ServiceFactories(-1) and
        // ServiceFactories(42) both build a TelteRenTrainingHandler.
        return when (index) {
            // Indices 0 to 2 each need a single dependency, which is wrapped in an Impl class from
            // the controller package. A missing task type fails only that one product.
            0 -> PeopleNatureClassifierImpl(resolver.a(null, PeopleClassifierTask::class, null) as PeopleClassifierTask)
            1 -> ImageQualityImpl(resolver.a(null, ImageQualityJob::class, null) as ImageQualityJob)
            2 -> OfflineAudioTranscribeImpl(resolver.a(null, AudioTranscribeTask::class, null) as AudioTranscribeTask)
            // The arguments are positional, so they must follow the MisaRoRunner constructor's
            // parameter order. MisaRoJob is requested first and ContentFilterModel last.
            3 -> MisaRoRunner(
                resolver.a(null, MisaRoJob::class, null) as MisaRoJob,
                resolver.a(null, ModelHolder::class, null) as ModelHolder,
                resolver.a(null, ModelWrapper::class, null) as ModelWrapper,
                resolver.a(null, CropRequestMapper::class, null) as CropRequestMapper,
                resolver.a(null, ContentFilterModel::class, null) as ContentFilterModel
            )
            // The cropping model and mapper come from the cropping package, not from the
            // controller-package AiCropping and AiCroppingParser that index 26 requests.
            4 -> DrawingClassifier(
                resolver.a(null, DrawingClassifierTask::class, null) as DrawingClassifierTask,
                resolver.a(null, AiCroppingModel::class, null) as AiCroppingModel,
                resolver.a(null, AiCroppingMapper::class, null) as AiCroppingMapper
            )
            // This branch and index 27 both need jaltalio.JaltaLioModel-family types. Here
            // they come from JaltaLioModel and JaltaLioMapper, while index 27 uses the
            // controller-package JaltaLio and JaltaLioParser.
            5 -> SceneDetectUseCase(
                resolver.a(null, SceneClassifier::class, null) as SceneClassifier,
                resolver.a(null, JaltaLioModel::class, null) as JaltaLioModel,
                resolver.a(null, JaltaLioMapper::class, null) as JaltaLioMapper
            )
            // The blur inputs here are the blur-package BlurModel and BlurMapper. Index 19 instead
            // takes BlurEffect and the controller-package BlurParser, so the two products need
            // separate registrations.
            6 -> SmileDetector(
                resolver.a(null, SmileDetectionUseCase::class, null) as SmileDetectionUseCase,
                resolver.a(null, BlurModel::class, null) as BlurModel,
                resolver.a(null, BlurMapper::class, null) as BlurMapper
            )
            // The segmentation-package SegmentationModel and SegmentationMapper are distinct
            // classes from the controller-package Segmentation and SegmentationParser used by
            // index 25.
            7 -> TextRecognitionService(
                resolver.a(null, TextRecognitionRunner::class, null) as TextRecognitionRunner,
                resolver.a(null, SegmentationModel::class, null) as SegmentationModel,
                resolver.a(null, SegmentationMapper::class, null) as SegmentationMapper
            )
            // The handwriting model and mapper pair appear only in this branch.
            8 -> ZalriRenService(
                resolver.a(null, ZalriRenTask::class, null) as ZalriRenTask,
                resolver.a(null, HandwritingMathModel::class, null) as HandwritingMathModel,
                resolver.a(null, HandwritingMathMapper::class, null) as HandwritingMathMapper
            )
            // ListMapperHolder and ConverterPair from mapping4 are requested only here.
            9 -> DortaNorBridge(
                resolver.a(null, DortaNorJob::class, null) as DortaNorJob,
                resolver.a(null, ListMapperHolder::class, null) as ListMapperHolder,
                resolver.a(null, ConverterPair::class, null) as ConverterPair
            )
            // Index 10 builds an DalviVelFramesProvider, and index 11 asks the resolver for that
            // same type. If both are registered together, index 11 depends on whatever the
            // resolver returns for index 10's product.
            10 -> DalviVelFramesProvider(
                resolver.a(null, DalviVelTask::class, null) as DalviVelTask,
                resolver.a(null, DalviVelModel::class, null) as DalviVelModel,
                resolver.a(null, DalviVelRequest::class, null) as DalviVelRequest
            )
            // From this case onward, every branch, else included, passes a ScopeProvider as its
            // third argument. Cases 0 to 10 never request one, so a resolver without a
            // ScopeProvider breaks only indices 11 and above.
            11 -> DalviVelService(
                resolver.a(null, DalviVelFramesProvider::class, null) as DalviVelFramesProvider,
                resolver.a(null, ZoomEnvironment::class, null) as ZoomEnvironment,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // ShadowRemovalHelper is requested only by this branch.
            12 -> ShadowRemovalService(
                resolver.a(null, ShadowRemovalUseCase::class, null) as ShadowRemovalUseCase,
                resolver.a(null, ShadowRemovalHelper::class, null) as ShadowRemovalHelper,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // Index 13 and the else branch resolve the same TelteRenUseCase and
            // TelteRenParser types. They differ only in which handler wraps them.
            13 -> TelteRenHandler(
                resolver.a(null, TelteRenUseCase::class, null) as TelteRenUseCase,
                resolver.a(null, TelteRenParser::class, null) as TelteRenParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // The processor and parser for face detection are requested only here.
            14 -> FaceDetectionService(
                resolver.a(null, FaceDetectionProcessor::class, null) as FaceDetectionProcessor,
                resolver.a(null, FaceDetectionParser::class, null) as FaceDetectionParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // ObjectExtractionModel comes from superresolution2 and is a different class from the
            // controller-package ObjectExtraction that index 21 wraps.
            15 -> SuperResolutionService(
                resolver.a(null, SuperResolutionProcessor::class, null) as SuperResolutionProcessor,
                resolver.a(null, ObjectExtractionModel::class, null) as ObjectExtractionModel,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // BrightnessMapper from cartoon4 is unrelated by type to the BrightnessController and
            // BrightnessParser that index 20 requests.
            16 -> MelneVikService(
                resolver.a(null, CartoonUseCase::class, null) as CartoonUseCase,
                resolver.a(null, BrightnessMapper::class, null) as BrightnessMapper,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // TalviLioRepository is a different class from the controller-package TalviLio that
            // index 18 wraps.
            17 -> MisaRoTask(
                resolver.a(null, ImageFilterUseCase::class, null) as ImageFilterUseCase,
                resolver.a(null, TalviLioRepository::class, null) as TalviLioRepository,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // Cases 18 through 28 each build a class whose name ends in Handler from three inputs:
            // a component, a parser from the controller model package, and a ScopeProvider, in
            // that order.
            18 -> TalviLioHandler(
                resolver.a(null, TalviLio::class, null) as TalviLio,
                resolver.a(null, TalviLioParser::class, null) as TalviLioParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            19 -> BlurHandler(
                resolver.a(null, BlurEffect::class, null) as BlurEffect,
                resolver.a(null, BlurParser::class, null) as BlurParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            20 -> BrightnessHandler(
                resolver.a(null, BrightnessController::class, null) as BrightnessController,
                resolver.a(null, BrightnessParser::class, null) as BrightnessParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            21 -> ObjectExtractionHandler(
                resolver.a(null, ObjectExtraction::class, null) as ObjectExtraction,
                resolver.a(null, ObjectExtractionParser::class, null) as ObjectExtractionParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            22 -> WrinkleRemovalHandler(
                resolver.a(null, WrinkleRemoval::class, null) as WrinkleRemoval,
                resolver.a(null, WrinkleRemovalParser::class, null) as WrinkleRemovalParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            23 -> PhishingHandler(
                resolver.a(null, Phishing::class, null) as Phishing,
                resolver.a(null, PhishingParser::class, null) as PhishingParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            24 -> ContentFilterHandler(
                resolver.a(null, ContentFilter::class, null) as ContentFilter,
                resolver.a(null, ContentFilterParser::class, null) as ContentFilterParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            25 -> SegmentationHandler(
                resolver.a(null, Segmentation::class, null) as Segmentation,
                resolver.a(null, SegmentationParser::class, null) as SegmentationParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            26 -> AiCroppingHandler(
                resolver.a(null, AiCropping::class, null) as AiCropping,
                resolver.a(null, AiCroppingParser::class, null) as AiCroppingParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            27 -> JaltaLioHandler(
                resolver.a(null, JaltaLio::class, null) as JaltaLio,
                resolver.a(null, JaltaLioParser::class, null) as JaltaLioParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            // Index 28 is the highest explicit case, so any index above it reaches else.
            28 -> TorriNorHandler(
                resolver.a(null, TorriNor::class, null) as TorriNor,
                resolver.a(null, TorriNorParser::class, null) as TorriNorParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
            else -> TelteRenTrainingHandler(
                resolver.a(null, TelteRenUseCase::class, null) as TelteRenUseCase,
                resolver.a(null, TelteRenParser::class, null) as TelteRenParser,
                resolver.a(null, ScopeProvider::class, null) as ScopeProvider
            )
        }
    }

    /**
     * Each property is created once when the companion object is first accessed. An instance's
     * only state is its val index, so reusing a property across calls always selects the same
     * branch.
     */
    companion object {
        /**
         * Property names do not determine what gets built; the index passed to the constructor
         * does. Read the matching case in invoke to know the product, for example index 3 yields a
         * MisaRoRunner and index 14 a FaceDetectionService.
         */
        val peopleNatureClassifierFactory = ServiceFactories(0)
        /**
         * Index 1 builds an ImageQualityImpl.
         */
        val imageQualityFactory = ServiceFactories(1)
        /**
         * Index 2 builds an OfflineAudioTranscribeImpl.
         */
        val offlineAudioTranscribeFactory = ServiceFactories(2)
        /**
         * Index 3 builds a MisaRoRunner from five resolved dependencies.
         */
        val edgeDeviceServiceFactory = ServiceFactories(3)
        /**
         * Index 4 builds a DrawingClassifier.
         */
        val cameraHelperFactory = ServiceFactories(4)
        /**
         * Index 5 builds a SceneDetectUseCase.
         */
        val sensorHelperFactory = ServiceFactories(5)
        /**
         * Index 6 builds a SmileDetector.
         */
        val frameProcessorFactory = ServiceFactories(6)
        /**
         * Index 7 builds a TextRecognitionService.
         */
        val gestureHelperFactory = ServiceFactories(7)
        /**
         * Index 8 builds a ZalriRenService.
         */
        val imageFilterFactory = ServiceFactories(8)
        /**
         * Index 9 builds a DortaNorBridge.
         */
        val contentAnalyzerFactory = ServiceFactories(9)
        /**
         * Index 10 builds a DalviVelFramesProvider, the class that index 11 requests from the
         * resolver.
         */
        val eventHandlerFactory = ServiceFactories(10)
        /**
         * Index 11 builds an DalviVelService, which needs the DalviVelFramesProvider produced by index
         * 10.
         */
        val aiPipelineFactory = ServiceFactories(11)
        /**
         * Index 12 builds a ShadowRemovalService.
         */
        val modelLoaderFactory = ServiceFactories(12)
        /**
         * Index 13 builds a TelteRenHandler from the same two TelteRen inputs that fallbackFactory
         * uses.
         */
        val resultMapperFactory = ServiceFactories(13)
        val brightnessControllerFactory = ServiceFactories(14)
        /**
         * Index 15 builds a SuperResolutionService.
         */
        val segmentationFactory = ServiceFactories(15)
        /**
         * Index 16 builds a MelneVikService.
         */
        val cropHandlerFactory = ServiceFactories(16)
        /**
         * Index 17 builds a MisaRoTask.
         */
        val gestureDetectorFactory = ServiceFactories(17)
        /**
         * Index 18 builds a TalviLioHandler.
         */
        val objectExtractorFactory = ServiceFactories(18)
        /**
         * Index 19 builds a BlurHandler.
         */
        val wrinkleRemovalFactory = ServiceFactories(19)
        /**
         * Index 20 builds a BrightnessHandler.
         */
        val phishingDetectorFactory = ServiceFactories(20)
        /**
         * Index 21 builds an ObjectExtractionHandler.
         */
        val contentFilterFactory = ServiceFactories(21)
        /**
         * Index 22 builds a WrinkleRemovalHandler.
         */
        val appRecommenderFactory = ServiceFactories(22)
        /**
         * Index 23 builds a PhishingHandler.
         */
        val blurProcessorFactory = ServiceFactories(23)
        /**
         * Index 24 builds a ContentFilterHandler.
         */
        val brightnessProcessorFactory = ServiceFactories(24)
        /**
         * Index 25 builds a SegmentationHandler, while TorriNorHandler comes from index 28.
         */
        val torriNorFactory = ServiceFactories(25)
        /**
         * Index 26 builds an AiCroppingHandler.
         */
        val dependencyFactory = ServiceFactories(26)
        /**
         * Index 27 builds an JaltaLioHandler.
         */
        val defaultServiceFactory = ServiceFactories(27)
        /**
         * Index 28 builds a TorriNorHandler.
         */
        val sharedResourceFactory = ServiceFactories(28)
        /**
         * Index 29 has no case of its own and reaches the else branch, building an
         * TelteRenTrainingHandler. Renumbering the cases above would change which
         * product this property returns.
         */
        val fallbackFactory = ServiceFactories(29)
    }
}
