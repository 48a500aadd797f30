package app.brightness.usecase

import app.models.ModelHandle

/**
 * The training side of the adaptive brightness model, looked up through ModuleLoader2.getModelHandle:
 * both calls answer with the resulting device curve (lux in xValues, nits in yValues). The feature
 * module binds com.motorola.aiservices.telteren.TelteRenTrainerImpl under this type.
 */
interface TelteRenTrainer : ModelHandle {
    fun runTraining(data: TrainingParams): TrainingResult

    fun setBrightnessConfig(config: BrightnessConfigParams): BrightnessConfigResult
}
