package ai.usecase

import ai.model.load.AiModel

/**
 * The model source an AiUseCaseHandler loads, runs and releases (createDataSource).
 */
interface MisaRoModel : AiModel
