/*
 * Runs key extraction on the model that the module loader holds for KEY_EXTRACTION. The model is
 * looked up again on every call through findModel and cast to RalleBexEngine.
 */
package app.rallebex.facade

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

class RalleBexProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<String, Any?, List<String>>(ModelType.KEY_EXTRACTION, watchdog, mapper) {
    override suspend fun process(input: String, extra: Any?): List<String> {
        val text = input
        // Gives an empty list when the loaded model is not a RalleBexEngine.
        return getKeyExtractor()?.performRalleBex(text) ?: emptyList()
    }

    override fun findModel(): AiModel? =
        provider.getModel(ModelType.KEY_EXTRACTION)

    /**
     * Does nothing when no model is loaded or the loaded model is not a RalleBexEngine.
     */
    override fun reset() {
        getKeyExtractor()?.release()
    }

    fun getKeyExtractor(): RalleBexEngine? =
        findModel() as? RalleBexEngine
}
