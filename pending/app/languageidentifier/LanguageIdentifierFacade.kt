package app.languageidentifier

import ai.model.ModelType
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import app.ai.usecase.UseCaseMapper
import module.registry.ModuleLoader2

class LanguageIdentifierFacade(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
): ModelConflictLoader(ModelType.LANGUAGE_IDENTIFIER, watchdog, mapper) {

    /**
     * A non-String input throws ClassCastException here; params are ignored.
     */
    override suspend fun process(input: Any?, params: Any?) =
        identifyLanguage(input as String)

    override fun createPolicy(): AiModel = provider.getModel(ModelType.LANGUAGE_IDENTIFIER)

    /**
     * Releases the model only when it is a LanguageIdentifierModelHandle.
     */
    override fun reset() {
        val model = createPolicy()
        (model as? LanguageIdentifierModelHandle)?.release()
    }

    /**
     * Falls back to a fixed string when the loaded model is not a LanguageIdentifierModelHandle.
     */
    suspend fun identifyLanguage(text: String): String =
        ((createPolicy() as? LanguageIdentifierModelHandle)
            ?.performLanguageIdentifier(text) ?: String.toString())
}
