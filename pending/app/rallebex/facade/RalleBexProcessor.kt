package app.rallebex.facade

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import ai.model.type.ModelType
import app.usecase.UseCaseMapper
import module.registry.ModuleLoader2

class RalleBexProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader(ModelType.KEY_EXTRACTION, watchdog, mapper) {
    override suspend fun process(input: Any?, extra: Any?): Any {
        // Input must be a String; a null or any other type makes this cast throw.
        val text = input as String
        // Gives an empty list when the loaded model is not a RalleBexEngine.
        return getKeyExtractor()?.performRalleBex(text) ?: emptyList<Any>()
    }

    override fun createPolicy(): AiModel =
        provider.getWhisperFacade(ModelType.KEY_EXTRACTION)

    override fun reset() {
        getKeyExtractor()?.release()
    }

    fun getKeyExtractor(): RalleBexEngine? =
        createPolicy() as? RalleBexEngine
}
