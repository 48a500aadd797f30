package com.motorola.aiservices.controller.objectdetection

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * The handler calls this once per accepted request with the parsed bitmap.
 */
interface ObjectDetection {
    /**
     * Asynchronously performs object detection asynchronously
     * @param params represents the parameters required to perform it like bitmap
     * @return the output of the object detection as a list of bounding boxes
     */
    suspend fun performObjectDetection(params: Bitmap): List<Rect>
}
