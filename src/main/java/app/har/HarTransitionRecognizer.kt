package app.har

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

class HarTransitionRecognizer(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<HarParams, Any?, HarTransitionResult2>(ModelType.HAR, watchdog, mapper) {

    // Falls back to an empty result when no HAR model is loaded or it gives no result.
    suspend fun detectTransition(params: HarParams): HarTransitionResult2 {
        // The safe cast means a loaded model of another type also gives the empty result.
        val model = findModel() as? HarModel
        if (model == null) {
            return HarTransitionResult2(emptyList())
        }
        // A null from sendData falls back below. A non-null value of another type throws
        // ClassCastException.
        val result = model.sendData(params)
        return result ?: HarTransitionResult2(emptyList())
    }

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
    override suspend fun process(params: HarParams, extra: Any?): HarTransitionResult2 =
        detectTransition(params)

}
