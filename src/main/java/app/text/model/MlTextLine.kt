/*
 * One recognized line of text with an optional bounding box and corners.
 */
package app.text.model

import android.graphics.Point
import android.graphics.Rect

data class MlTextLine(
    val text: String?,
    val boundingBox: Rect?,
    val cornerPoints: List<Point>?
)
