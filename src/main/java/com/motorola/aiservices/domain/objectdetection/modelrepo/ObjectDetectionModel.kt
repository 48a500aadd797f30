/*
 * Suspending contract that maps one Bitmap to a list of detected Rect regions.
 */
package com.motorola.aiservices.domain.objectdetection.modelrepo

import android.graphics.Bitmap
import android.graphics.Rect

interface ObjectDetectionModel {
    suspend fun performObjectDetection(input: Bitmap): List<Rect>
}
