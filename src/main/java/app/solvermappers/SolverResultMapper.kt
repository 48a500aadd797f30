package app.solvermappers

/** MathSolverService's result mapper; the service copies classification and confidence itself. */
class SolverResultMapper
