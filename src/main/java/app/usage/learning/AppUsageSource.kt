package app.usage.learning

import ai.model.load.AiModel

/**
 * The app-usage feature module's model source, reached through ModuleLoader2.getModel:
 * predicts the next apps and clears the stored usage.
 */
interface AppUsageSource : AiModel {
    fun predict(params: PredictParams): AppUsageResult

    fun resetModel()
}
