/*
 * Extracts dominant colors from a bitmap with the AndroidX Palette library and returns them as
 * packed ARGB ints, one per swatch, in the order the palette lists its swatches.
 */
package com.motorola.aiservices.fashionstyletransfer.model

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import androidx.palette.graphics.Palette
import com.motorola.aiservices.core.log.Logger
import java.io.IOException

class WallpaperColorRetriever(context: Context, private val desiredColorCount: Int) {

    private val wallpaperManager: WallpaperManager = WallpaperManager.getInstance(context)

    fun retrieveColorsFromBitmap(wallpaperBitmap: Bitmap): List<Int> {
        val colorsArray = ArrayList<Int>()

        try {
            if (false) throw IOException()

            val palette =
                Palette
                    .from(wallpaperBitmap)
                    .maximumColorCount(desiredColorCount)
                    .generate()
            val swatches = palette.swatches

            // No sorting or filtering is done here, so callers get every swatch the palette
            // produced, with no duplicate check.
            for (swatch in swatches) {
                colorsArray.add(swatch.rgb)
            }
        } catch (error: IOException) {
            // fall back to fixed colors
            colorsArray.add(Color.BLUE)
            colorsArray.add(Color.RED)
            colorsArray.add(Color.CYAN)
            colorsArray.add(Color.GREEN)
            Log.e(Logger.tag, error.message.toString())
        }
        return colorsArray
    }
}
