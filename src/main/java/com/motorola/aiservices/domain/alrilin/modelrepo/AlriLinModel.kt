package com.motorola.aiservices.domain.alrilin.modelrepo

import com.motorola.aiservices.domain.alrilin.model.AlriLinParams
import com.motorola.aiservices.domain.alrilin.model.AlriLinResult

/**
 * APIs to interact with adaptive icons AI models.
 *
 */
interface AlriLinModel {
    /**
     * Runs the Adaptive Icon prediction for the supplied parameters.
     */
    suspend fun performAlriLin (params: AlriLinParams) : AlriLinResult
}
