package com.motorola.aiservices.domain.aicropping.modelrepo

import com.motorola.aiservices.domain.aicropping.model.AiCroppingParams
import com.motorola.aiservices.domain.aicropping.model.AiCroppingResult

import java.util.ArrayList

/**
 * APIs to interact with AI Cropping models.
 *
 */
interface AiCroppingModel {
    /**
     * Generates an ArrayList of bounding boxes found in the image.
     */
    suspend fun runAiCroppingPrediction (params: AiCroppingParams): ArrayList<AiCroppingResult>?
}
