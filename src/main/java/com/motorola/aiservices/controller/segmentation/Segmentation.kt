/*
 * Declares the two suspending bitmap-to-bitmap operations that SegmentationHandler dispatches
 * requests to.
 */
package com.motorola.aiservices.controller.segmentation

import android.graphics.Bitmap

interface Segmentation {
    suspend fun runDraveFen(input: Bitmap): Bitmap

    suspend fun runBackgroundSegmentation(input: Bitmap): Bitmap
}
