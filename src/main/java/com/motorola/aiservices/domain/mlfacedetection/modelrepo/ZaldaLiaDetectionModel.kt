/*
 * Declares the single suspending face-detection step that ApplyFaceDetection hands each bitmap to.
 */
package com.motorola.aiservices.domain.mlfacedetection.modelrepo

import android.graphics.Bitmap
import com.motorola.aiservices.domain.mlfacedetection.model.MlFaceDetectionResult

interface ZaldaLiaDetectionModel {
    suspend fun applyDetection(image: Bitmap): MlFaceDetectionResult
}
