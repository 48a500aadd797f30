package com.motorola.aiservices.controller.aicropping.model

import android.graphics.Bitmap
import android.os.Bundle

/**
 * The client specifies the parameters as an aiCroppingBundle.
 * - Required keys:
 *   - "bitmap": A [Bitmap] representing the current page.
 * - Optional keys (missing keys read as 0 or false):
 *   - "output_width": An integer for the output width in pixels.
 *   - "output_height": An integer for the output height in pixels.
 *   - "single_page": A boolean representing if the document has a single page.
 *   - "resize": A boolean representing if the document will be resized to the output width/height.
 *   - "coordinates_as_margin": A boolean telling whether the coordinates are returned as margins.
 *   - "return_all_bbs": A boolean signifying whether all bounding boxes should be returned or not.
 */
class AiCroppingParser {
    /**
     * These key strings are the contract with clients; renaming one makes that value silently read
     * as its default.
     */
    companion object {
        private const val BITMAP_KEY = "bitmap"
        private const val OUTPUT_WIDTH_KEY = "output_width"
        private const val OUTPUT_HEIGHT_KEY = "output_height"
        private const val SINGLE_PAGE_KEY = "single_page"
        private const val RESIZE_KEY = "resize"
        private const val COORDINATES_AS_MARGIN_KEY = "coordinates_as_margin"
        private const val RETURN_ALL_BBS_KEY = "return_all_bbs"
    }

    /**
     * @param aiCroppingBundle the parameters as a bundle provided in accordance with the specs described
     * in this file's documentation.
     * @return [AiCroppingParams]
     *
     * @throws IllegalArgumentException if the bitmap parameter is missing
     */
    fun parse(aiCroppingBundle: Bundle): AiCroppingParams {
        // The class loader is set before reading so the Bitmap parcelable is unmarshalled with
        // this class's loader.
        aiCroppingBundle.classLoader = this::class.java.classLoader
        // A missing bitmap yields null and fails the whole parse; no other key is required.
        val param = aiCroppingBundle.getParcelable(BITMAP_KEY, Bitmap::class.java)
            ?: throw IllegalArgumentException("Invalid bitmap parameter")

        // An absent size reads as 0; width and height are not range-checked here.
        val outputWidth = aiCroppingBundle.getInt(OUTPUT_WIDTH_KEY)
        val outputHeight = aiCroppingBundle.getInt(OUTPUT_HEIGHT_KEY)
        // Absent flags read as false.
        val singlePage = aiCroppingBundle.getBoolean(SINGLE_PAGE_KEY)
        val resize = aiCroppingBundle.getBoolean(RESIZE_KEY)
        val coordinatesAsMargin: Boolean = aiCroppingBundle.getBoolean(COORDINATES_AS_MARGIN_KEY)
        val returnAllBbs = aiCroppingBundle.getBoolean(RETURN_ALL_BBS_KEY)

        return AiCroppingParams(
            param, outputWidth, outputHeight,
            singlePage, resize, coordinatesAsMargin,
            returnAllBbs
        )
    }
}
