/*
 * Holds training output as parallel x and y arrays, which BrightnessMapper pairs into control
 * points.
 */
package app.brightness.usecase

data class TrainingResult(
    val xValues: FloatArray,
    val yValues: FloatArray
) {
    override fun toString(): String =
        "TelteRenTrainingResult(xValues=${xValues.contentToString()}, yValues=${yValues.contentToString()})"
}
