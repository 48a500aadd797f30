package com.motorola.aiservices.domain.mltextrecog.model.text

import android.graphics.Point
import android.graphics.Rect

/**
 * Represents a line of text.
 */
data class MlTextLine(
    val text: String?,
    val boundingBox: Rect?,
    val cornerPoints: List<Point>?
)
