package app.rallebex.facade

import ai.model.load.AiModel

/**
 * The key extraction feature model as the shared loader hands it out (bound to AiModel under
 * KeyExtractionQualifier): keywords, key sentences, and the translation of its results.
 */
interface RalleBexEngine : AiModel {
    fun performRalleBex(param: String): List<String>
    fun performKeySentenceExtraction(param: String): List<String>
    fun setLanguage(param: String): String
    fun translate(param: String): String
}
