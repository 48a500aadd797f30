package com.motorola.aiservices.controller.torrinor

import android.graphics.Bitmap

import com.motorola.aiservices.controller.torrinor.model.SensitiveAreas
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection

interface TorriNor {
    suspend fun performTorriNor(input: Bitmap): Bitmap
    suspend fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification
    suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection
    /**
     * Takes the results of classifySocialNetwork and preDetectBoundingBoxes as inputs, so callers
     * need both of those first.
     */
    suspend fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        preDetection: SocialNetworkPreDetection
    ): SensitiveAreas
}
