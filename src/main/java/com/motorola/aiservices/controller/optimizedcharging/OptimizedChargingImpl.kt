/*
 * Implements OptimizedCharging by calling one injected domain use case per operation, each invoked
 * directly as a function. Predict requests are first converted to domain params by paramsMapper.
 * Use-case results go back through resultMapper together with the handler's matching MSG_
 * constant. resetModel and updateChargerPlugOut return Unit, which leaves building their results
 * to the handler.
 */
package com.motorola.aiservices.controller.optimizedcharging

import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingHandler.Companion.MSG_GET_USER_PATTERNS
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingHandler.Companion.MSG_PREDICT
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingHandler.Companion.MSG_SUBSCRIBE
import com.motorola.aiservices.controller.optimizedcharging.OptimizedChargingHandler.Companion.MSG_UNSUBSCRIBE
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingParamMapper
import com.motorola.aiservices.controller.optimizedcharging.mapper.OptimizedChargingResultMapper
import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingParams
import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingResult
import com.motorola.aiservices.domain.optimizedcharging.usecase.GetUserPatterns
import com.motorola.aiservices.domain.optimizedcharging.usecase.PredictOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.ResetOptimizedCharging
import com.motorola.aiservices.domain.optimizedcharging.usecase.SubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.UnsubscribeOptimizedCharge
import com.motorola.aiservices.domain.optimizedcharging.usecase.UpdateChargerPlugOut

/**
 * The class keeps no mutable state of its own beyond the injected dependencies.
 */
class OptimizedChargingImpl(
    private val subscribeOptimizedCharge: SubscribeOptimizedCharge,
    private val unsubscribeOptimizedCharge: UnsubscribeOptimizedCharge,
    private val predictOptimizedCharge: PredictOptimizedCharge,
    private val getOcUserPatterns: GetUserPatterns,
    private val resetOcModel: ResetOptimizedCharging,
    private val updateOcChargerPlugOut: UpdateChargerPlugOut,
    private val paramsMapper: OptimizedChargingParamMapper,
    private val resultMapper: OptimizedChargingResultMapper,
) : OptimizedCharging {
    override suspend fun getUserPatterns(): OptimizedChargingResult {
        val result = getOcUserPatterns()
        // This passes MSG_GET_USER_PATTERNS, and buildResponse writes the userPatterns key only
        // when result.what equals that code.
        return resultMapper.toController(result, MSG_GET_USER_PATTERNS)
    }

    override suspend fun predictModel(params: OptimizedChargingParams): OptimizedChargingResult {
        // The local params shadows the argument, so from here on only the domain form is used.
        val params = paramsMapper.toDomain(params)
        val result = predictOptimizedCharge(params)
        return resultMapper.toController(result, MSG_PREDICT)
    }

    override suspend fun resetModel() {
        // Nothing is returned, and the handler reports PE_SUCCESS once this completes without
        // throwing.
        resetOcModel()
    }

    override suspend fun subscribeModel(): OptimizedChargingResult {
        val result = subscribeOptimizedCharge()
        return resultMapper.toController(result, MSG_SUBSCRIBE)
    }

    override suspend fun unsubscribeModel(): OptimizedChargingResult {
        // The same pattern as subscribeModel applies here, but the result carries MSG_UNSUBSCRIBE
        // so that it reaches the unsubscribe branch of buildResponse.
        val result = unsubscribeOptimizedCharge()
        return resultMapper.toController(result, MSG_UNSUBSCRIBE)
    }

    override suspend fun updateChargerPlugOut() {
        updateOcChargerPlugOut()
    }

}
