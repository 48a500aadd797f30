package com.motorola.aiservices.domain.appusage.modelrepo

import com.motorola.aiservices.domain.appusage.data.AppUsageParams
import com.motorola.aiservices.domain.appusage.data.AppUsageResult
import com.motorola.aiservices.domain.appusage.data.AppUsageTrainingParams
import com.motorola.aiservices.domain.appusage.data.AppUsageTrainingResult

/**
 * A predict result with statusCode 102 means the model is not available, and PredictAppUsage then
 * falls back to the most used apps.
 */
interface AppUsageModel {

    /**
     * Predict apps based on the provided params
     *
     * @param params [AppUsageParams] which will have info needed for making a prediction
     */
    suspend fun predict(params: AppUsageParams): AppUsageResult

    suspend fun train(params: AppUsageTrainingParams) : AppUsageTrainingResult

    /** resets the model */
    suspend fun resetModel()
}
