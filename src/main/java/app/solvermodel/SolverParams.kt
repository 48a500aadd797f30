package app.solvermodel

import java.nio.ByteBuffer

/** The image MathSolverService reads. */
data class SolverParams(val image: ByteBuffer)
