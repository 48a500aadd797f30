/*
 * Queue contract: offer an executable for a preferred hardware component, optionally an
 * alternative, and check a component's availability.
 */
package com.motorola.aiservices.domain.priorityqueue

import com.motorola.aiservices.domain.model.HardwareComponent

interface AiPriorityQueue {
    fun isAvailable(preferredComponent: HardwareComponent): Boolean
    suspend fun offer(executable: PriorityQueueExecutable, preferredComponent: HardwareComponent? = HardwareComponent.CPU, alternativeComponent: HardwareComponent? = null)
}
