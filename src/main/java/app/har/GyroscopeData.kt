/*
 * Gyroscope counterpart of the accelerometer holder, with three per-axis float arrays. Equality,
 * hash and string form are rewritten to use array contents rather than references.
 */
package app.har

data class GyroscopeData(
    val xValues: FloatArray,
    val yValues: FloatArray,
    val zValues: FloatArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GyroscopeData

        // contentEquals compares length and each element by bit pattern, so NaN matches NaN while
        // 0.0 and -0.0 differ.
        if (!xValues.contentEquals(other.xValues)) return false
        if (!yValues.contentEquals(other.yValues)) return false
        if (!zValues.contentEquals(other.zValues)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xValues.contentHashCode()
        result = 31 * result + yValues.contentHashCode()
        result = 31 * result + zValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        val string = "GyroscopeRepo(x=" +
                "${xValues.contentToString()}, y=${yValues.contentToString()}, z=${zValues.contentToString()}" +
                ")"
        return string
    }

}
