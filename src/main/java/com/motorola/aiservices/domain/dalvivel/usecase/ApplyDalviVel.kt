/*
 * Runs a zoom request as queued work. The constructor hands the queue, AI_ZOOM and the hardware
 * lookup to the QueueableUseCase base. execute passes the params unchanged to
 * DalviVelModel.applyZoom and returns its result. Priority is looked up in PriorityRepository
 * under AI_ZOOM each time it is read.
 */
package com.motorola.aiservices.domain.dalvivel.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.dalvivel.model.DalviVelParams
import com.motorola.aiservices.domain.dalvivel.model.DalviVelResult
import com.motorola.aiservices.domain.dalvivel.modelrepo.DalviVelModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Class for queue-able zoom
 */
class ApplyDalviVel(
    private val model: DalviVelModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<DalviVelParams, DalviVelResult>(queue, AiUseCase.AI_ZOOM, getPreferredHardware) {

    override suspend fun execute(params: DalviVelParams): DalviVelResult {
        return model.applyZoom(
            params = params
        )
    }

    /**
     * This is a getter, not a stored value, so a priority that changes in the repository shows up
     * on the next read.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.AI_ZOOM)
    }
}
