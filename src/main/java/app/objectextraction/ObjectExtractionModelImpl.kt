/*
 * Runs object extraction through the shared model loader. performObjectExtraction hands the params
 * to the inherited runOnDispatcher. process looks up the module's model under OBJECT_EXTRACTION
 * and calls that model's own performObjectExtraction.
 */
package app.objectextraction

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

/**
 * The object-extraction model as ApplyObjectExtraction reaches it: the feature module's model,
 * fetched through ModuleLoader2 and run on the model dispatcher like the other feature models.
 */
class ObjectExtractionModelImpl(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<Any?, Any?, Any?>(ModelType.OBJECT_EXTRACTION, watchdog, mapper), ObjectExtractionModel {

    /**
     * The cast throws if the dispatcher returns null or anything other than an
     * ObjectExtractionResult.
     */
    override suspend fun performObjectExtraction(input: ObjectExtractionParams): ObjectExtractionResult =
        runOnDispatcher(input, null) as ObjectExtractionResult

    /**
     * Throws IllegalStateException when the provider has no model or it is not an
     * ObjectExtractionModel; data that is not ObjectExtractionParams fails the cast.
     */
    override suspend fun process(data: Any?, options: Any?): ObjectExtractionResult =
        (findModel() as? ObjectExtractionModel
            ?: throw IllegalStateException("Module ${ModelType.OBJECT_EXTRACTION.moduleName} is not loaded"))
            .performObjectExtraction(data as ObjectExtractionParams)

    override fun reset() {
    }

    /**
     * Keep this type the same as the OBJECT_EXTRACTION passed to the super constructor.
     */
    override fun findModel(): AiModel? = provider.getModel(ModelType.OBJECT_EXTRACTION)
}
