package com.motorola.aiservices.domain.dalvivel.modelrepo

import com.motorola.aiservices.domain.dalvivel.model.DalviVelParams
import com.motorola.aiservices.domain.dalvivel.model.DalviVelResult

interface DalviVelModel {

    /**
     * Suspends; ApplyDalviVel calls it from its queued execute step.
     */
    suspend fun applyZoom(
        params: DalviVelParams,
    ): DalviVelResult

}
