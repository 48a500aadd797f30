/*
 * Contract for running AI cropping prediction on given params, returning a list of crop results.
 */
package com.motorola.aiservices.controller.aicropping

import com.motorola.aiservices.controller.aicropping.model.AiCroppingParams
import com.motorola.aiservices.controller.aicropping.model.AiCroppingResult

interface AiCropping {
    suspend fun performAiCroppingPrediction(params: AiCroppingParams): ArrayList<AiCroppingResult>
}
