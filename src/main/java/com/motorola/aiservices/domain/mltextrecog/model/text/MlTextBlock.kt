package com.motorola.aiservices.domain.mltextrecog.model.text

import android.graphics.Point
import android.graphics.Rect

/**
 * Represents a block of text which is more likely to be a semantic block
 */
data class MlTextBlock(
    val text: String?,
    val boundingBox: Rect?,
    val cornerPoints: List<Point>?,
    val textLines: List<MlTextLine>?
)
