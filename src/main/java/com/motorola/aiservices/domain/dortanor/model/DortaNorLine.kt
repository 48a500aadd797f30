package com.motorola.aiservices.domain.dortanor.model

/**
 * Data class representing the user input.
 *
 * @property points the points drawn by the user
 * @constructor creates a line with the provided points.
 */
data class DortaNorLine(
    val points: List<DortaNorPoint>
)
