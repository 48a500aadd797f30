/*
 * Declares a lookup that maps each AiUseCase to an integer priority.
 */
package com.motorola.aiservices.domain

import com.motorola.aiservices.domain.model.AiUseCase

interface PriorityRepository {
    fun getPriority(useCase: AiUseCase): Int
}
