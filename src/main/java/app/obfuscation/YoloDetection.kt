/*
 * Pairs a detection rectangle with its type, given as a ModelLoadAction.
 */
package app.obfuscation

import android.graphics.RectF

data class YoloDetection(
    val boundingBox: RectF,
    val detectionType: ModelLoadAction
)
