package com.motorola.aiservices.domain.dortanor.model

/**
 * Data class representing the result, similar to the user input.
 *
 * @property type the shape identified in the user input.
 * @property dst the shape centered in the drawing area as provided by the user input.
 * @constructor creates a result object with the shape type and the modified input.
 */
data class DortaNorResult(
    val type: DortaNorType,
    val dst: List<DortaNorLine>
)
