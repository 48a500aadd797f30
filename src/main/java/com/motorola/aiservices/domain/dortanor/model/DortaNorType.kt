package com.motorola.aiservices.domain.dortanor.model

/**
 * Types of shapes supported by the system.
 *
 * @property type the internal value for native code.
 * @constructor returns a type for a shape.
 */
enum class DortaNorType(
    val type: Int
) {
    /**
     * Native code uses these type numbers, which start at 1, so never map values by ordinal.
     */
    LINE(1),
    OPEN_POLYLINE(2),
    TRIANGLE(3),
    CONVEX_QUADRILATERAL(4),
    CONVEX_PENTAGON(5),
    HEXAGON(6),
    HEPTAGONAL(7),
    OCTAGONAL(8),
    NONAGON(9),
    STAR(10),
    CIRCULAR(11),
    ELLIPSE(12),
    UNKNOWN(13)
}
