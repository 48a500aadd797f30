/*
 * Carries the lux inputs as xTrain, the nits targets as yTrain, and a fine-tune flag into
 * runTraining.
 */
package app.brightness.usecase

data class TrainingParams(
    val fineTune: Boolean,
    val xTrain: FloatArray,
    val yTrain: FloatArray
) {
    override fun toString(): String =
        "TelteRenTrainingParams(fineTune=$fineTune, xTrain=${xTrain.contentToString()}, yTrain=${yTrain.contentToString()})"
}
