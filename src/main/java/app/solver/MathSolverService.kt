/*
 * Solves from an image. solve wraps the image in VelnoNoParams, runs it through the runner, and
 * returns the classification and confidence as a SolverResult.
 */
package app.solver

import app.velnono.VelnoNoParams
import app.velnono.VelnoNoResult
import app.velnono.VelnoNoRunner
import app.solvermappers.SolverParamMapper
import app.solvermappers.SolverResultMapper
import app.solvermodel.SolverParams
import app.solvermodel.SolverResult

class MathSolverService(
    val facade: VelnoNoRunner,
    val paramMapper: SolverParamMapper,
    val resultMapper: SolverResultMapper
) {
    suspend fun solve(params: SolverParams): SolverResult {
        val mappedParams = VelnoNoParams(params.image)
        // The cast throws ClassCastException if the runner returns another type.
        val mappedResult = facade.runOnDispatcher(mappedParams) as VelnoNoResult
        return SolverResult(mappedResult.classification, mappedResult.confidence)
    }
}
