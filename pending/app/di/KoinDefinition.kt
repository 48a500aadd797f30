/*
 * Builds the objects for thirty dependency definitions from one class, choosing what to construct
 * by the integer id each instance carries. A caller invokes an instance with an InstanceResolver
 * and a ParametersHolder. invoke casts both, asks the resolver for each constructor dependency by
 * its class, casts each result and returns a newly built object. The companion object creates one
 * instance for each id from 0 to 29 and exposes it as a named field, so each field stands for one
 * branch of the when. Ids 13 through 29 all call o9_2 with the same two resolved dependencies and
 * differ only in the trailing integer.
 */
package app.di

import app.availability.AvailabilityChecker
import app.availability.DeviceConfigProvider
import com.google.android.gms.internal.mlkit_vision_face_bundled.o9_2
import drawing.DrawingClassifier
import drawingmapping.DrawingMapper
import drawingmapping.DrawingParams
import drawing.classification.task.ClassificationTask
import facade2.FacadeHolder
import handwriting.HandwritingMapper
import handwriting.HandwritingParams
import app.handwriting2.ZalriRenWorker
import injection.InstanceResolver
import koinmodules.KoinModuleRegistry
import kotlin.jvm.internal.Lambda
import belvovo.ModelRouteHandler
import belvovo.ModelRouteMapper
import app.belvovo.ModelRouter
import modelsync.OcrProcessor
import module.ModuleFunction
import people.nature.PeopleNatureClassifier2
import ocr.OcrFacade
import ocrmapping.OcrParamsMapper
import ocrmapping.OcrResultMapper
import parameters.ParametersHolder
import quality.QualityChecker
import qualityholder.QualityHolder
import recognition.TextRecognitionMapper
import recognition.TextRecognitionTask
import text.recognition.ResultHolder
import app.velnono.VelnoNoRunner
import app.smile.SmileDetector
import smilemapping.SmileMapper
import smilemapping.SmileParams
import smile.detection.SmileDetectionTask
import app.solver.MathSolverService
import solvermapping.SolverMapper
import solvermapping.SolverParams
import app.storage.EventWriter
import app.storage.TimeoutMapperHolder
import style.StyleTransferSelector
import text.TextModel
import textrecognition.TextRecognitionWorker
import timeout.TimeoutRepository
import transcribe.OfflineAudioTranscribeModel
import transcribeholder.TranscribeHolder
import ai.usecase.AiUseCaseHandler
import ai.usecase.ModelReleaser

/**
 * Each instance fixes its branch through the immutable id, and the arity of 2 given to Lambda
 * matches the two-argument invoke. Because nothing else is stored, the same instance can be
 * invoked any number of times, and each call resolves its dependencies again.
 */
class KoinDefinition(@JvmField val `$id`: Int) : Lambda<Any>(2), ModuleFunction {
  /**
   * Returns a freshly constructed object for this id on every call. p1 must be an InstanceResolver
   * and p2 a ParametersHolder; any other type, or null, makes the cast throw before anything is
   * resolved. Kotlin evaluates arguments in the order written, so dependencies are resolved left
   * to right, and a failing resolve ends the call with the earlier ones already obtained.
   */
  override operator fun invoke(p1: Any?, p2: Any?): Any {
    // Ids 0 through 12 each build a different type. Ids 13 through 28 call o9_2 with their own
    // literal, and every other id, including 29, negatives and anything above 29, falls to else.
    when (`$id`) {
      0 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // resolve takes null in the first and third positions and the wanted class in the middle.
        // Its result is cast to that class, so a resolver that returns a different type throws
        // ClassCastException here.
        return FacadeHolder(facade = scope.resolve(null,
            PeopleNatureClassifier2::class, null) as PeopleNatureClassifier2)
      }
      1 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return QualityHolder(checker = scope.resolve(null, QualityChecker::class, null) as
            QualityChecker)
      }
      2 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return TranscribeHolder(model = scope.resolve(null,
            OfflineAudioTranscribeModel::class, null) as OfflineAudioTranscribeModel)
      }
      3 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // Id 3 builds StyleTransferSelector from a single AvailabilityChecker, and the companion
        // exposes it as misaRoSelectorFactory.
        return StyleTransferSelector(availabilityChecker =
            scope.resolve(null, AvailabilityChecker::class, null) as AvailabilityChecker)
      }
      4 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // For example, invoking drawingClassifierFactory resolves ClassificationTask, then
        // DrawingParams, then DrawingMapper, and passes them as task, params and mapper.
        return DrawingClassifier(task = scope.resolve(null,
            ClassificationTask::class, null) as ClassificationTask, params =
            scope.resolve(null, DrawingParams::class, null) as DrawingParams, mapper =
            scope.resolve(null, DrawingMapper::class, null) as DrawingMapper)
      }
      5 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // The value resolved as SolverParams goes to the parameter named solver. The VelnoNoRunner
        // is resolved first and the SolverMapper last.
        return MathSolverService(velnoNo =
            scope.resolve(null, VelnoNoRunner::class, null) as VelnoNoRunner,
            solver = scope.resolve(null, SolverParams::class, null) as SolverParams, mapper =
            scope.resolve(null, SolverMapper::class, null) as SolverMapper)
      }
      6 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // Among ids 0 to 12, only SmileDetector takes a KoinModuleRegistry, the class that every
        // o9_2 branch resolves first.
        return SmileDetector(task = scope.resolve(null, SmileDetectionTask::class, null) as
            SmileDetectionTask, registry = scope.resolve(null, KoinModuleRegistry::class, null)
            as KoinModuleRegistry, params =
            scope.resolve(null, SmileParams::class, null) as SmileParams, mapper =
            scope.resolve(null, SmileMapper::class, null) as SmileMapper)
      }
      7 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // ResultHolder is resolved before the task and the mapper, so it has already been obtained
        // if either later resolve fails.
        return TextRecognitionWorker(holder =
            scope.resolve(null, ResultHolder::class, null) as ResultHolder, task =
            scope.resolve(null, TextRecognitionTask::class, null) as
            TextRecognitionTask, mapper = scope.resolve(null,
            TextRecognitionMapper::class, null) as TextRecognitionMapper)
      }
      8 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // This branch follows the same three-part shape as ids 4 and 5: a worker or task first,
        // params second, mapper last.
        return TextModel(worker = scope.resolve(null, ZalriRenWorker::class,
            null) as ZalriRenWorker, params = scope.resolve(null,
            HandwritingParams::class, null) as HandwritingParams, mapper =
            scope.resolve(null, HandwritingMapper::class, null) as HandwritingMapper)
      }
      9 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // OcrProcessor receives two separate mappers, one for parameters and one for results,
        // alongside the OcrFacade.
        return OcrProcessor(facade = scope.resolve(null, OcrFacade::class, null) as
            OcrFacade, paramsMapper = scope.resolve(null, OcrParamsMapper::class, null)
            as OcrParamsMapper, resultMapper = scope.resolve(null,
            OcrResultMapper::class, null) as OcrResultMapper)
      }
      10 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // TimeoutRepository is also resolved in id 12. Whether both branches get the same
        // repository object depends on how the resolver answers repeated requests for one class.
        return TimeoutMapperHolder(repo = scope.resolve(null, TimeoutRepository::class,
            null) as TimeoutRepository, mapper = scope.resolve(null,
            ModelRouteMapper::class, null) as ModelRouteMapper)
      }
      11 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // EventWriter takes a ModelRouter, the class that id 12 and every o9_2 branch also
        // resolve, together with a DeviceConfigProvider and a ModelRouteHandler.
        return EventWriter(configProvider = scope.resolve(null,
            DeviceConfigProvider::class, null) as DeviceConfigProvider, router =
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            handler = scope.resolve(null, ModelRouteHandler::class, null) as
            ModelRouteHandler)
      }
      12 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // AiUseCaseHandler is the only dependency in this class obtained through inject instead of
        // resolve. It is passed on without a cast, so whatever inject returns goes straight to the
        // handler parameter. The router and the repository are resolved and cast as elsewhere.
        return ModelReleaser(handler = scope.inject(AiUseCaseHandler::class), router =
            scope.resolve(null, ModelRouter::class, null) as ModelRouter, repo =
            scope.resolve(null, TimeoutRepository::class, null) as TimeoutRepository)
      }
      13 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // From here on, every branch calls o9_2 with the resolved KoinModuleRegistry, the resolved
        // ModelRouter and an integer literal. For id 13 the literal is 10, matching the companion
        // field routedSingle10.
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            10)
      }
      14 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            22)
      }
      15 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // The literals passed in ids 13 to 29 are all distinct, so no two companion fields lead to
        // the same o9_2 call.
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            3)
      }
      16 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            9)
      }
      17 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            8)
      }
      18 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            4)
      }
      19 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            6)
      }
      20 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            7)
      }
      21 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // Id 21 passes 27, the largest literal in this group, while id 28 passes 1, the smallest,
        // so the literals do not follow the id order.
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            27)
      }
      22 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            19)
      }
      23 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            16)
      }
      24 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            11)
      }
      25 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            23)
      }
      26 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            2)
      }
      27 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            5)
      }
      28 -> {
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        // Id 28 passes 1 and is exposed as routedSingle1.
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            1)
      }
      else -> {
        // Reached by id 29, the last value the companion creates, and by any other id a caller
        // passes to the public constructor. It passes 12, matching routedSingle12.
        val scope: InstanceResolver = p1 as InstanceResolver
        val parameters: ParametersHolder = p2 as ParametersHolder
        return o9_2(
            scope.resolve(null, KoinModuleRegistry::class, null) as KoinModuleRegistry,
            scope.resolve(null, ModelRouter::class, null) as ModelRouter,
            12)
      }
    }
  }

  /**
   * Holds one shared instance per id, so callers refer to a definition by name instead of by
   * number. For ids 13 to 29, the trailing number in each field name repeats the literal that
   * branch passes to o9_2.
   */
  public companion object {
    @JvmField
    public val facadeHolderFactory: KoinDefinition = KoinDefinition(`$id` = 0)

    @JvmField
    public val qualityHolderFactory: KoinDefinition = KoinDefinition(`$id` = 1)

    @JvmField
    public val transcribeHolderFactory: KoinDefinition = KoinDefinition(`$id` = 2)

    /**
     * This field builds StyleTransferSelector through id 3, although its name does not mention
     * that type.
     */
    @JvmField
    public val misaRoSelectorFactory: KoinDefinition = KoinDefinition(`$id` = 3)

    @JvmField
    public val drawingClassifierFactory: KoinDefinition = KoinDefinition(`$id` = 4)

    @JvmField
    public val mathSolverServiceFactory: KoinDefinition = KoinDefinition(`$id` = 5)

    @JvmField
    public val smileDetectorFactory: KoinDefinition = KoinDefinition(`$id` = 6)

    @JvmField
    public val textRecognitionWorkerFactory: KoinDefinition = KoinDefinition(`$id` = 7)

    @JvmField
    public val textModelFactory: KoinDefinition = KoinDefinition(`$id` = 8)

    @JvmField
    public val ocrProcessorFactory: KoinDefinition = KoinDefinition(`$id` = 9)

    @JvmField
    public val timeoutMapperHolderFactory: KoinDefinition = KoinDefinition(`$id` = 10)

    @JvmField
    public val eventWriterFactory: KoinDefinition = KoinDefinition(`$id` = 11)

    /**
     * Id 12 builds ModelReleaser. Among the first thirteen fields, it is the only one whose name
     * ends in Single rather than Factory.
     */
    @JvmField
    public val modelReleaserSingle: KoinDefinition = KoinDefinition(`$id` = 12)

    /**
     * The ids keep counting up by one, but each name's suffix follows the o9_2 literal:
     * routedSingle10 is id 13 and routedSingle22 is id 14.
     */
    @JvmField
    public val routedSingle10: KoinDefinition = KoinDefinition(`$id` = 13)

    @JvmField
    public val routedSingle22: KoinDefinition = KoinDefinition(`$id` = 14)

    @JvmField
    public val routedSingle3: KoinDefinition = KoinDefinition(`$id` = 15)

    @JvmField
    public val routedSingle9: KoinDefinition = KoinDefinition(`$id` = 16)

    @JvmField
    public val routedSingle8: KoinDefinition = KoinDefinition(`$id` = 17)

    @JvmField
    public val routedSingle4: KoinDefinition = KoinDefinition(`$id` = 18)

    @JvmField
    public val routedSingle6: KoinDefinition = KoinDefinition(`$id` = 19)

    @JvmField
    public val routedSingle7: KoinDefinition = KoinDefinition(`$id` = 20)

    @JvmField
    public val routedSingle27: KoinDefinition = KoinDefinition(`$id` = 21)

    @JvmField
    public val routedSingle19: KoinDefinition = KoinDefinition(`$id` = 22)

    @JvmField
    public val routedSingle16: KoinDefinition = KoinDefinition(`$id` = 23)

    @JvmField
    public val routedSingle11: KoinDefinition = KoinDefinition(`$id` = 24)

    @JvmField
    public val routedSingle23: KoinDefinition = KoinDefinition(`$id` = 25)

    @JvmField
    public val routedSingle2: KoinDefinition = KoinDefinition(`$id` = 26)

    @JvmField
    public val routedSingle5: KoinDefinition = KoinDefinition(`$id` = 27)

    @JvmField
    public val routedSingle1: KoinDefinition = KoinDefinition(`$id` = 28)

    /**
     * Id 29 has no branch of its own and is served by else, which passes 12.
     */
    @JvmField
    public val routedSingle12: KoinDefinition = KoinDefinition(`$id` = 29)
  }
}
