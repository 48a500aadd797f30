/*
 * Work item the queue runs, carrying a priority and use case.
 */
package com.motorola.aiservices.domain.priorityqueue

import com.motorola.aiservices.domain.model.AiUseCase

interface PriorityQueueExecutable {
    val priority: Int
    val useCase: AiUseCase

    suspend fun execute()
}
