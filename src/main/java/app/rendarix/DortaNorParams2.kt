/*
 * Input lines with the canvas width and height for shape recognition.
 */
package app.rendarix

data class DortaNorParams2 constructor(
    val src: List<DortaNorLine2>, val width: Int, val height: Int
) {
    override fun toString(): String = "DortaNorParams(src=$src, width=$width, height=$height)"
}
