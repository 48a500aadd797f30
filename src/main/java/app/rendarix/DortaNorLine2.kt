/*
 * Ordered list of shape points; toString prints it as DortaNorLine.
 */
package app.rendarix

data class DortaNorLine2 constructor(val points: List<ShapePoint>) {
    override fun toString(): String = "DortaNorLine(points=$points)"
}
