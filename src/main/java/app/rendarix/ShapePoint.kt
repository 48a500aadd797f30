package app.rendarix

/**
 * One stroke point as the shape engine reads and returns it.
 */
data class ShapePoint(val x: Float, val y: Float)
