/*
 * Runs one generation pass over a single bitmap, using the given ThemesGenerationModel both as the
 * worker and as the holder of all shared state. It resets the model's result fields, finds
 * patches, lets the model fill its candidate map, super-resolves each candidate and posts progress
 * at 0, 10, 90 and 100.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.graphics.Bitmap
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.util.ArrayList
import kotlin.collections.sortedMapOf

class InferenceRoutine(private val model: ThemesGenerationModel, private val rawBitmap: Bitmap) {

    /** Runs the whole generation pipeline; with no candidates, progress goes straight to 100%. */
    suspend fun run() {
        model.postProgressValue(0)
        val rotatedBitmap = model.resizeLargeImages(rawBitmap)
        val start = System.currentTimeMillis()

        // Replaced with an empty list before patches are found, so a run never starts with the
        // previous run's colors.
        model.colorListFromBmp = ArrayList()
        val imagePatches = model.findPatches(rotatedBitmap).first

        model.postProgressValue(10)
        // A new sorted map on each run; its values are read right after generateApproaches and
        // come back in ascending key order, which sets the order of superResBitmaps.
        model.candidatesResults =
            sortedMapOf()
        model.generateApproaches(imagePatches)

        val patchList = model.candidatesResults.values
        // Cleared before the empty check, so a run with no candidates leaves no bitmaps from an
        // earlier run.
        model.superResBitmaps.clear()

        // On this path generatedOutput is left as it was.
        if (patchList.isEmpty()) {
            model.postProgressValue(100)
            return
        }

        // with(model) brings the model's toBitmap extension into scope for each candidate.
        val processedBitmaps = patchList.map { with(model) { it.toBitmap() } }.toMutableList()
        val superResTime = System.currentTimeMillis()
        for (bitmap in processedBitmaps) {
            model.superResBitmaps.add(model.applySuperResolution(bitmap))
        }

        model.postProgressValue(90)

        val totalSuperResolutionTime = System.currentTimeMillis() - superResTime
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "SuperResolution in all images took: $totalSuperResolutionTime ms")
        }

        model.generatedOutput = true
        val time = System.currentTimeMillis() - start
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Whole pipeline took $time ms")
        }

        model.postProgressValue(100)
    }
}
