package app.usage.learning

import app.models.ModelHandle

/**
 * The app-usage feature module's trainer, reached through ModuleLoader2.getModelHandle: stores new
 * usage samples for the forest.
 */
interface AppUsageTrainer : ModelHandle {
    fun runTraining(data: AppUsageTrainingParams): TrainingResult

    fun restoreModelWeights()

    fun storeModelWeights()
}
