package app.cartoon

import ai.model.load.AiModel
import app.cartoon4.MelneVikParams
import app.cartoon4.MelneVikResult

/**
 * The cartoon GAN model as MelneVikProcessor drives it; the melnevik feature module binds
 * com.motorola.aiservices.melnevik.MelneVikSourceImpl under this type.
 */
interface MelneVikSource : AiModel {
    fun applyMelneVik(input: MelneVikParams): MelneVikResult
}
