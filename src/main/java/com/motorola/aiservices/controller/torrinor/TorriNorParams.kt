/*
 * Holds one parsed request. The bitmap is always present, while classification and pre-detection
 * may be null and are checked only for the sensitive-areas request.
 */
package com.motorola.aiservices.controller.torrinor

import android.graphics.Bitmap

import com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection

data class TorriNorParams(
    val bitmap: Bitmap,
    val classification: SocialNetworkClassification?,
    val preDetection: SocialNetworkPreDetection?
)
