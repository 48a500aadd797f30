/*
 * Passes each Segmentation call directly to one task's train method and returns the bitmap it
 * gives: runDraveFen goes to DraveFenTask and background segmentation goes to
 * BackgroundSegmentationUseCase.
 */
package com.motorola.aiservices.controller.segmentation

import android.graphics.Bitmap
import app.sky.DraveFenTask
import background.BackgroundSegmentationUseCase

class SegmentationImpl(
    private val applyDraveFen: DraveFenTask,
    private val performBackgroundSegmentation: BackgroundSegmentationUseCase
): Segmentation {

    override suspend fun runDraveFen(input: Bitmap): Bitmap {
        return applyDraveFen.train(input)
    }

    override suspend fun runBackgroundSegmentation(input: Bitmap): Bitmap {
        return performBackgroundSegmentation.train(input)
    }
}
