package app.solvermodel

/** MathSolverService's answer: the classification read from the image and its confidence. */
data class SolverResult(val classification: String, val confidence: Float)
