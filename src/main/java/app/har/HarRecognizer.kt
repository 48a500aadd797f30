package app.har

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

class HarRecognizer(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<HarParams, Any?, HarActivity>(ModelType.HAR, watchdog, mapper) {

    // Falls back to STILL when no HAR model is loaded or it gives no result.
    suspend fun recognizeActivity(params: HarParams): HarActivity {
        // The safe cast means a loaded model of another type also falls back to STILL.
        val model = findModel() as? HarModel
        if (model == null) {
            return HarActivity.STILL
        }
        val result = model.performHAR(params)
        return result ?: HarActivity.STILL
    }

    /**
     * Fetches the model again and releases it only if it is a HarModel; otherwise does nothing.
     */
    override fun reset() {
        val model = findModel()
        if (model is HarModel) {
            model.release()
        }
    }

    override fun findModel(): AiModel? = provider.getModel(ModelType.HAR)

    /**
     * Runs on the loader's dispatcher through runOnDispatcher.
     */
    override suspend fun process(params: HarParams, extra: Any?): HarActivity =
        recognizeActivity(params)
}
