/*
 * Base for use cases that submit work to an AiPriorityQueue; enqueue targets the component
 * GetModelPreferredHardwareComponent returns for this use case, with no alternative component.
 */
package com.motorola.aiservices.domain.priorityqueue

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

abstract class Queueable(private val queue: AiPriorityQueue, private val aiUseCase: AiUseCase, private val getPreferredHardware: GetModelPreferredHardwareComponent) {
    abstract val priority: Int
    suspend fun enqueue(executable: PriorityQueueExecutable) {
        queue.offer(executable, getPreferredHardware(aiUseCase), null)
    }
}
