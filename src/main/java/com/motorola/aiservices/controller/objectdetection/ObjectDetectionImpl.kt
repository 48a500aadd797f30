package com.motorola.aiservices.controller.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect
import com.motorola.aiservices.domain.objectdetection.usecase.ApplyObjectDetection

/**
 * The internal constructor limits creation to this module.
 */
class ObjectDetectionImpl internal constructor(
    private val applyObjectDetection: ApplyObjectDetection
) : ObjectDetection {

    /**
     * Asynchronously performs object detection asynchronously
     * @param params represents the bitmap for running detection on
     * @return the output of the object detection as a list of bounding boxes
     */
    override suspend fun performObjectDetection(params: Bitmap): List<Rect> {
        // Passes the bitmap straight to the use case and returns its boxes unchanged.
        return applyObjectDetection.invoke(params)
    }
}
