package sources

import ai.model.load.AiModel

/**
 * The language identifier feature model as the shared loader hands it out (bound to AiModel under
 * LanguageIdentifierQualifier).
 */
interface LanguageIdentifierSource : AiModel {
    suspend fun performLanguageIdentifier(input: String): String
}
