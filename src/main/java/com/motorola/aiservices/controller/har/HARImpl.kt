/*
 * Implements HAR by delegating to domain use cases. performHAR returns ApplyHAR's result
 * unchanged, while senData calls SendHarData and converts its domain result to the controller type
 * through HarTransitionMapper.
 */
package com.motorola.aiservices.controller.har

import com.motorola.aiservices.controller.har.mapper.HarTransitionMapper
import com.motorola.aiservices.controller.har.model.HarTransitionResult
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.usecase.ApplyHAR
import com.motorola.aiservices.domain.har.usecase.SendHarData

internal class HARImpl(
    private val applyHAR: ApplyHAR,
    private val sendData: SendHarData,
    private val harTransitionMapper: HarTransitionMapper
) : HAR {
    override suspend fun performHAR(params: HARParams) = applyHAR(params)

    override suspend fun senData(params: HARParams): HarTransitionResult {
        val result = sendData(params)
        return harTransitionMapper.toController(result)
    }
}
