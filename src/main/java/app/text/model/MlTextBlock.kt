/*
 * A recognized text block with optional bounds and corner points, plus its lines.
 */
package app.text.model

import android.graphics.Point
import android.graphics.Rect

data class MlTextBlock(
    val text: String?,
    val boundingBox: Rect?,
    val cornerPoints: List<Point>?,
    val textLines: ArrayList<MlTextLine>
)
