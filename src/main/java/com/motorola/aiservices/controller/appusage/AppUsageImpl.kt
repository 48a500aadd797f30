/*
 * Adapts the AppUsage interface to domain use cases. Each method calls one use case as a function
 * and passes its outcome to AppUsageResultMapper with the handler's message code, so the result's
 * what matches the request. Prediction first maps the controller params to domain params. Reset
 * returns nothing, so AppUsageHandler builds that reply itself.
 */
package com.motorola.aiservices.controller.appusage

import com.motorola.aiservices.controller.appusage.AppUsageHandler.Companion.MSG_HAS_PERMISSIONS
import com.motorola.aiservices.controller.appusage.AppUsageHandler.Companion.MSG_PREDICT
import com.motorola.aiservices.controller.appusage.AppUsageHandler.Companion.MSG_SUBSCRIBE
import com.motorola.aiservices.controller.appusage.AppUsageHandler.Companion.MSG_UNSUBSCRIBE
import com.motorola.aiservices.controller.appusage.mapper.AppUsageParamMapper
import com.motorola.aiservices.controller.appusage.mapper.AppUsageResultMapper
import com.motorola.aiservices.controller.appusage.model.AppUsageParams
import com.motorola.aiservices.controller.appusage.model.AppUsageResult
import com.motorola.aiservices.domain.appusage.usecase.CheckAppUsagePermissions
import com.motorola.aiservices.domain.appusage.usecase.PredictAppUsage
import com.motorola.aiservices.domain.appusage.usecase.ResetAppUsage
import com.motorola.aiservices.domain.appusage.usecase.SubscribeAppUsage
import com.motorola.aiservices.domain.appusage.usecase.UnsubscribeAppUsage

class AppUsageImpl(
    private val subscribeAppUsage: SubscribeAppUsage,
    private val unsubscribeAppUsage: UnsubscribeAppUsage,
    private val predictAppUsage: PredictAppUsage,
    private val resetAppUsage: ResetAppUsage,
    private val checkAppUsagePermissions: CheckAppUsagePermissions,
    private val paramsMapper: AppUsageParamMapper,
    private val resultMapper: AppUsageResultMapper,
) : AppUsage {

    override suspend fun subscribeModel(): AppUsageResult {
        val success = subscribeAppUsage()
        // This code decides which Bundle fields buildResponse writes, so it has to match the code
        // the handler dispatched on.
        return resultMapper.toController(success, MSG_SUBSCRIBE)
    }

    override suspend fun unsubscribeModel(): AppUsageResult {
        val success = unsubscribeAppUsage()
        return resultMapper.toController(success, MSG_UNSUBSCRIBE)
    }

    override suspend fun predictModel(params: AppUsageParams): AppUsageResult {
        // The use case never receives the controller params directly; the mapper produces its
        // input.
        val domainParams = paramsMapper.toDomain(params)
        val predictions = predictAppUsage(domainParams)
        return resultMapper.toController(predictions, MSG_PREDICT)
    }

    override suspend fun resetModel() {
        // No result is mapped here, and AppUsageHandler answers MSG_RESET_MODEL with a fixed
        // success result.
        resetAppUsage()
    }

    override suspend fun checkPermissions(): AppUsageResult {
        val permissions = checkAppUsagePermissions()
        return resultMapper.toController(permissions, MSG_HAS_PERMISSIONS)
    }
}
