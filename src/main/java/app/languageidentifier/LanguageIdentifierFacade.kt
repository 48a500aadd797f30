package app.languageidentifier

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import sources.LanguageIdentifierSource
import usecase.ModelType

class LanguageIdentifierFacade(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
): ModelConflictLoader<String, Any?, String>(ModelType.LANGUAGE_IDENTIFIER, watchdog, mapper) {

    /**
     * Params are ignored.
     */
    override suspend fun process(input: String, params: Any?) =
        identifyLanguage(input)

    override fun findModel(): AiModel? = provider.getModel(ModelType.LANGUAGE_IDENTIFIER)

    /**
     * Releases the model only when it is a LanguageIdentifierSource.
     */
    override fun reset() {
        val model = findModel()
        (model as? LanguageIdentifierSource)?.release()
    }

    /**
     * Falls back to a fixed string when the loaded model is not a LanguageIdentifierSource.
     */
    suspend fun identifyLanguage(text: String): String =
        ((findModel() as? LanguageIdentifierSource)
            ?.performLanguageIdentifier(text) ?: String.toString())
}
