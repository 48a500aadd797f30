package app.cropping

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import usecase.ModelType
import mapper.UseCaseMapper
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import module.registry.ModuleLoader2

class AiCroppingProcessor(private val provider: ModuleLoader2, watchdog: Watchdog, mapper: UseCaseMapper) : ModelConflictLoader<Any?, Any?, Any?>(ModelType.AI_CROPPING, watchdog, mapper) {

    override fun findModel(): AiModel? = provider.getModel(ModelType.AI_CROPPING)

    /**
     * If the model is not an AiCroppingSource, or returns null, an empty list is returned instead
     * of null.
     */
    override suspend fun process(input: Any?, extra: Any?): Any? {
        val params = input as AiCroppingParams2

        val startTime = System.currentTimeMillis()
        val results = (findModel() as? AiCroppingSource)?.runAiCroppingPrediction(params)
        // Timing is logged only when Logger.DEBUG is set.
        if (Logger.DEBUG) { Log.d(Logger.tag, "AI Cropping took ${System.currentTimeMillis() - startTime} ms") }
        return results ?: ArrayList<AiCroppingResult2>()
    }

    /**
     * Releases only an AiCroppingSource model. Otherwise reset does nothing.
     */
    override fun reset() {
        (findModel() as? AiCroppingSource)?.release()
    }
}
