package com.motorola.aiservices.domain.dortanor.model

/**
 * Data class representing a point in the user input.
 *
 * @property x the point's X coordinate
 * @property y the point's Y coordinate
 * @constructor creates a point with the provided coordinates.
 */
data class DortaNorPoint(
    val x: Float,
    val y: Float
)
