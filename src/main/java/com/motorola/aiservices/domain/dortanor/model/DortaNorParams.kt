package com.motorola.aiservices.domain.dortanor.model

/**
 * Data class representing the user input.
 *
 * @property src the input of points from the user
 * @property width the width to scale the input
 * @property height the height to scale the input
 * @constructor creates a parameters object with the user input and dimensions.
 */
data class DortaNorParams(
    val src: List<DortaNorLine>,
    val width: Int,
    val height: Int
)
