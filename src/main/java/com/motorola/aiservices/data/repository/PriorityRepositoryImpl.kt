package com.motorola.aiservices.data.repository

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations

/**
 * A use case's queue priority is the one its model configuration gives (lower runs first).
 */
class PriorityRepositoryImpl(private val getModelConfigurations: GetModelConfigurations) : PriorityRepository {
    override fun getPriority(useCase: AiUseCase): Int = getModelConfigurations(useCase).priority
}
