package app.solvermappers

/** MathSolverService's params mapper; the service passes the image on itself. */
class SolverParamMapper
