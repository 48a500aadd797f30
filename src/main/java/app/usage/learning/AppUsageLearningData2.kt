package app.usage.learning

/** The model layer's name for [AppUsageLearningData]: the same usage sample. */
typealias AppUsageLearningData2 = AppUsageLearningData
