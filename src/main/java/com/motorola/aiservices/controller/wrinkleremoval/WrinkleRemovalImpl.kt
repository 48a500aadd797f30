package com.motorola.aiservices.controller.wrinkleremoval

import android.graphics.Bitmap

import app.wrinkle.WrinkleRemovalTask

/**
 * Implementation of the [WrinkleRemoval] interface.
 *
 * This class provides concrete functionality to apply wrinkle removal
 * on input images. It interacts with the [WrinkleRemovalTask] to perform the image processing operations.
 *
 * @property applyWrinkleRemoval The task responsible for processing images to remove wrinkles.
 */
class WrinkleRemovalImpl(
    private val applyWrinkleRemoval: WrinkleRemovalTask
) : WrinkleRemoval {

    /**
     * Processes an input image to remove wrinkles.
     *
     * @param input The input image to process.
     * @return A new [Bitmap] image with wrinkles removed.
     */
    override suspend fun runWrinkleRemoval(input: Bitmap): Bitmap {
        // The bitmap goes to the task as received, with no size or null check here; the call
        // suspends until the task returns its result.
        return applyWrinkleRemoval.train(input)
    }
}
