package com.motorola.aiservices.domain.torrinor.model

import android.graphics.Bitmap

/**
 * The necessary params to find the sensitive areas of an image.
 * @param bitmap input image
 * @param classification social network classification of the image
 * @param preDetection pre-detection results for the image
 */
data class SensitiveAreasParams(
    val bitmap: Bitmap,
    val classification: SocialNetworkClassification,
    val preDetection: SocialNetworkPreDetection
)
