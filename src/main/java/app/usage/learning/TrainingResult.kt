package app.usage.learning

/**
 * Whether a training run stored its data.
 */
data class TrainingResult(val status: Boolean)
