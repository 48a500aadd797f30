package com.motorola.aiservices.domain.memory

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * The loaded models that must be released before the given use case's model loads
 * (ai.model.load.ModelConflictInfoProviderImpl).
 */
interface ModelConflictInfoProvider {
    fun getCompetingModels(useCase: AiUseCase): List<AiUseCase?>
}
