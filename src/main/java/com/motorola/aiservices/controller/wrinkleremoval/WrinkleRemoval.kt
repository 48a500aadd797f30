package com.motorola.aiservices.controller.wrinkleremoval

import android.graphics.Bitmap

/**
 * Interface representing wrinkle removal functionality.
 *
 * This interface abstracts the image processing to remove wrinkles from a given image.
 */
interface WrinkleRemoval {
    /**
     * Processes an input image and returns a new image with wrinkles removed.
     *
     * @param input The input image to process.
     * @return A new [Bitmap] image with wrinkles removed.
     */
    suspend fun runWrinkleRemoval(input: Bitmap): Bitmap
}
