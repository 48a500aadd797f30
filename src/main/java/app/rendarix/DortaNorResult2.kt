/*
 * Recognized shape type with its output lines; toString prints DortaNorResult.
 */
package app.rendarix

data class DortaNorResult2 constructor(val type: ShapeType, val dst: List<DortaNorLine2>) {
    override fun toString(): String = "DortaNorResult(type=$type, dst=$dst)"
}
