/*
 * Declares suspending app recommendation operations. Two of them, model-based and rule-based by
 * day and period, give suggestions from TalviLioParams, and one saves training data from
 * TalviLioTrainingParams.
 */
package com.motorola.aiservices.controller.talvilio

import com.motorola.aiservices.controller.talvilio.model.TalviLioParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioResult
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingParams
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingResult

interface TalviLio {
    suspend fun runTalviLio(params: TalviLioParams): TalviLioResult
    suspend fun findPackagesByDayAndPeriod(params: TalviLioParams): TalviLioResult
    suspend fun saveTrainingData(params: TalviLioTrainingParams): TalviLioTrainingResult
}
