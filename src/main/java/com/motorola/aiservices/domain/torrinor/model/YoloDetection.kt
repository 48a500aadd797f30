/*
 * Pairs one RectF bounding box with the DetectionType found in it.
 */
package com.motorola.aiservices.domain.torrinor.model

import android.graphics.RectF

data class YoloDetection(
        val boundingBox: RectF,
        val detectionType: DetectionType
)
