package com.motorola.aiservices.domain.torrinor.model

import android.graphics.RectF

/**
 * The sensitive areas identified by the model. This includes words bounding
 * boxes. Don't confound words with text, texts are paragraphs of words.
 * @param sensitiveIcons bounding boxes of sensitive icons
 * @param sensitiveTexts bounding boxes of sensitive texts
 * @param sensitiveIconsAndTexts bounding boxes of sensitive icons and texts
 * @param wordBoundingBoxes bounding boxes of words
 */
data class SensitiveAreas(
    val sensitiveIcons: List<RectF>,
    val sensitiveTexts: List<RectF>,
    val sensitiveIconsAndTexts: List<RectF>,
    val wordBoundingBoxes: List<RectF>
)
