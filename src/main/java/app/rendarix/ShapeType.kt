package app.rendarix

/**
 * The shape engine's type numbers (1..13, UNKNOWN last), in the order DortaNorModelImpl maps
 * by ordinal.
 */
enum class ShapeType(val value: Int) {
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
