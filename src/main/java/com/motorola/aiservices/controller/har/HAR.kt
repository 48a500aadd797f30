/*
 * Defines the controller-facing HAR operations: one returns the domain HARResult directly, the
 * other returns a controller-layer HarTransitionResult.
 */
package com.motorola.aiservices.controller.har

import com.motorola.aiservices.controller.har.model.HarTransitionResult
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.model.HARResult

internal interface HAR {
    suspend fun performHAR(params: HARParams): HARResult
    suspend fun senData(params: HARParams): HarTransitionResult
}
