package com.motorola.aiservices.domain.misaro.modelrepo

import com.motorola.aiservices.domain.misaro.model.MisaRoParams
import com.motorola.aiservices.domain.misaro.model.MisaRoResult

/**
 * Model interface for style transfer operations
 */
interface MisaRoModel {
    /**
     * Perform style transfer on the given parameters
     */
    suspend fun performMisaRo(params: MisaRoParams): MisaRoResult
}
