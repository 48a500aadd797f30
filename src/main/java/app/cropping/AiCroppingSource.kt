package app.cropping

import ai.model.load.AiModel

/**
 * The AI_CROPPING feature module's model source, as AiCroppingProcessor reaches it through
 * ModuleLoader2: crop boxes for the params' bitmap and target size.
 */
interface AiCroppingSource : AiModel {
    fun runAiCroppingPrediction(input: AiCroppingParams2): ArrayList<AiCroppingResult2>
}
