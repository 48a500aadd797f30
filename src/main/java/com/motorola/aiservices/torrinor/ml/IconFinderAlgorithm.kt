package com.motorola.aiservices.torrinor.ml

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import org.opencv.core.Rect

class IconFinderAlgorithm : OpencvUtils() {    
    fun findIconRect(py: Float, px: Float, ph: Float): Rect {
        val widthCrop = (ph.toDouble() * 1.2)
        val boundingRectList: MutableList<Rect> = mutableListOf<Rect>()

        val margin = (0.10 * ph).toInt()

        val X = maxOf(0F, px - margin)
        val Y = maxOf(0F, py - margin)

        // Each side is 1.2 times ph while that still fits inside the frame from the shifted
        // corner, and ph otherwise. For ph = 50, px = 100 and py = 200, the box is 95, 195, 60,
        // 60.
        val w = if (widthCrop < Obfuscator.WIDTH - X - 1) ph * 1.2F else ph
        val h = if (widthCrop < Obfuscator.HEIGHT - Y - 1) ph * 1.2F else ph

        if (Logger.DEBUG) Log.d(Logger.tag, "icon Bounding Algorithm box:$X,$Y,$w,$h,")

        if (w > 0 && h > 0 && X + w < Obfuscator.WIDTH && Y + h < Obfuscator.HEIGHT) {
            boundingRectList.add(
                Rect(
                    X.toInt(),
                    Y.toInt(),
                    w.toInt(),
                    h.toInt()
                )
            )
        }
        // The list holds at most one box. When a side is not positive or the box reaches the right
        // or bottom edge, an all-zero Rect() is returned.
        return boundingRectList.firstOrNull() ?: Rect()
    }

}
