/*
 * Groups rectangles for sensitive icons, texts, both combined, and word bounding boxes.
 */
package app.obfuscation

import android.graphics.RectF

data class SensitiveAreas(
    val sensitiveIcons: List<RectF>,
    val sensitiveTexts: List<RectF>,
    val sensitiveIconsAndTexts: List<RectF>,
    val wordBoundingBoxes: List<RectF>
)
