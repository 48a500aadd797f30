package com.motorola.aiservices.controller.alrilin

import com.motorola.aiservices.controller.alrilin.model.AlriLinParams
import com.motorola.aiservices.controller.alrilin.model.AlriLinResult

/**
 * Public entry point for Adaptive Icons requests.
 */
interface AlriLin {
    /**
     * Suspends until the icon result is ready. Errors propagate to the caller.
     */
    suspend fun performAlriLin(params: AlriLinParams): AlriLinResult
}
