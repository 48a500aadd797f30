package app.har

import ai.model.ModelType
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import ai.usecase.UseCaseMapper
import module.registry.ModuleLoader2

class HarTransitionRecognizer(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader(ModelType.HAR, watchdog, mapper) {

    // Falls back to an empty result when no HAR model is loaded or it gives no result.
    suspend fun detectTransition(params: HarParams): HarTransitionResult2 {
        // The safe cast means a loaded model of another type also gives the empty result.
        val model = createPolicy() as? HarModel
        if (model == null) {
            return HarTransitionResult2(emptyList())
        }
        // A null from sendData falls back below. A non-null value of another type throws
        // ClassCastException.
        val result = model.sendData(params) as HarTransitionResult2?
        return result ?: HarTransitionResult2(emptyList())
    }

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
        detectTransition(params as HarParams)

}
