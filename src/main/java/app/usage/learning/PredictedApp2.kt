package app.usage.learning

/** The model layer's name for [PredictedApp]: the same entry (package, class, score, user). */
typealias PredictedApp2 = PredictedApp
