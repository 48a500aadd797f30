package com.motorola.aiservices.domain.imagequality.modelrepo

import android.graphics.Bitmap

/**
 * ApplyImageQuality wraps this model so it runs through the priority queue.
 */
interface ImageQualityModel {
    /**
     * Function to perform image quality assessment.
     * @param input Bitmap image input
     * @return image quality score
     */
    suspend fun performImageQuality(input: Bitmap): Float
}
