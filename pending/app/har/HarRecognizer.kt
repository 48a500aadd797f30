package app.har

import ai.model.ModelType
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import ai.usecase.UseCaseMapper
import module.registry.ModuleLoader2

class HarRecognizer(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader(ModelType.HAR, watchdog, mapper) {

    // Falls back to STILL when no HAR model is loaded or it gives no result.
    suspend fun recognizeActivity(params: HarParams): LoadableModel {
        // The safe cast means a loaded model of another type also falls back to STILL.
        val model = createPolicy() as? HarModel
        if (model == null) {
            return LoadableModel.STILL
        }
        val result = model.performHAR(params)
        return result ?: LoadableModel.STILL
    }

    /**
     * Fetches the model again and releases it only if it is a HarModel; otherwise does nothing.
     */
    override fun reset() {
        val policy = createPolicy()
        if (policy is HarModel) {
            policy.release()
        }
    }

    override fun createPolicy(): AiModel = provider.getWhisperFacade(ModelType.HAR)

    /**
     * Throws ClassCastException when params is not HarParams.
     */
    override suspend fun process(params: Any?, extra: Any?): Any? =
        recognizeActivity(params as HarParams)
}
