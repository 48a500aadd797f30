package app.brightness.usecase

import ai.model.load.AiModel

/**
 * The adaptive brightness model as TelteRenUseCase drives it: nits for a lux reading, and a reset
 * that reports the device curve (lux in xValues, nits in yValues). The feature module binds
 * com.motorola.aiservices.telteren.TelteRenSourceImpl under this type.
 */
interface TelteRenSource : AiModel {
    fun apply(lux: Float): Float

    fun resetModel(): TrainingResult
}
