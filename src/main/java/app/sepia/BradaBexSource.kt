package app.sepia

import ai.model.load.AiModel

/**
 * The AI sepia model as SepiaProcessor drives it; the bradabex feature module binds
 * com.motorola.aiservices.bradabex.BradaBexSourceImpl under this type.
 */
interface BradaBexSource : AiModel {
    fun applyBradaBex(input: BradaBexParams): BradaBexResult
}
