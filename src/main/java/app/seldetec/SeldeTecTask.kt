package app.seldetec

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

class SeldeTecTask(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<SeldeTecParams, Any?, SeldeTecResult>(ModelType.BW_ART, watchdog, mapper) {

    override suspend fun process(input: SeldeTecParams, parameters: Any?): SeldeTecResult {
        val params = input
        // The logged time covers the lookup and the prediction, and it is printed only when debug
        // logging is on.
        val currentTimeMillis = System.currentTimeMillis()
        val predictor = findModel() as? SeldeTecPredictor
        // With no SeldeTecPredictor behind the source, no prediction runs.
        val result = predictor?.applySeldeTec(params)
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "BW Art took ${System.currentTimeMillis() - currentTimeMillis} ms")
        }
        // Never returns null: a missing predictor or a null result wraps the input image
        // unchanged.
        return result ?: SeldeTecResult(params.image)
    }

    // Same BW_ART as passed to the super constructor; keep the two in step.
    override fun findModel(): AiModel? = provider.getModel(ModelType.BW_ART)

    override fun reset() {
        // Fetches the source again and releases it only if it is a SeldeTecPredictor.
        (findModel() as? SeldeTecPredictor)?.release()
    }
}
