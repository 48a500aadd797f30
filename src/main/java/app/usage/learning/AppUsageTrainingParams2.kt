package app.usage.learning

/** The model layer's name for [AppUsageTrainingParams]: the same list of samples. */
typealias AppUsageTrainingParams2 = AppUsageTrainingParams
