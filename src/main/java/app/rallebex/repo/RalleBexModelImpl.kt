/*
 * Exposes key extraction through the processor. performRalleBex goes through the processor's
 * runOnDispatcher, while the other three calls go straight to the current engine.
 */
package app.rallebex.repo

import app.rallebex.facade.RalleBexProcessor
import com.motorola.aiservices.domain.keyextraction.modelrepo.KeyExtractionModel

class RalleBexModelImpl(
    private val facade: RalleBexProcessor
) : KeyExtractionModel {
    override suspend fun performRalleBex(text: String): List<String> =
        facade.runOnDispatcher(text, null)

    override suspend fun performKeySentenceExtraction(text: String): List<String> {
        val extractor = facade.getKeyExtractor()
        return extractor?.performKeySentenceExtraction(text) ?: emptyList()
    }

    override suspend fun setLanguage(languageTag: String): String {
        val extractor = facade.getKeyExtractor()
        // With no engine, the safe call yields null, and toString turns it into the text "null".
        return extractor?.setLanguage(languageTag).toString()
    }

    override suspend fun translate(locale: String): String {
        val extractor = facade.getKeyExtractor()
        // Handles a missing engine the same way setLanguage does.
        return extractor?.translate(locale).toString()
    }
}
