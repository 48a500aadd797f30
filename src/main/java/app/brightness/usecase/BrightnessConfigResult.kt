/*
 * Holds parallel x and y float arrays; toString prints their contents rather than array
 * references.
 */
package app.brightness.usecase

data class BrightnessConfigResult(
    val xValues: FloatArray,
    val yValues: FloatArray
) {
    override fun toString(): String =
        "TelteRenConfigResult(xValues=${xValues.contentToString()}, yValues=${yValues.contentToString()})"
}
