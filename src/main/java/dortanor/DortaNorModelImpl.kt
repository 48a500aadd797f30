/*
 * Recognizes a shape from drawn strokes. Domain lines and points are converted into the task's
 * ShapePoint-based lines and the task runs once. Its type ordinal and output lines are then
 * converted back into a DortaNorResult, with coordinates passed through unchanged in both
 * directions.
 */
package dortanor

import app.rendarix.ShapePoint
import app.rendarix.DortaNorLine2
import app.rendarix.DortaNorParams2
import app.rendarix.DortaNorTask
import com.motorola.aiservices.domain.dortanor.model.DortaNorLine
import com.motorola.aiservices.domain.dortanor.model.DortaNorParams
import com.motorola.aiservices.domain.dortanor.model.DortaNorPoint
import com.motorola.aiservices.domain.dortanor.model.DortaNorResult
import com.motorola.aiservices.domain.dortanor.model.DortaNorType
import com.motorola.aiservices.domain.dortanor.modelrepo.DortaNorModel
import app.mapper.ListMapperHolder as DortaNorParamsMapper
import app.mapper.TypeAndListMapper as DortaNorResultMapper

class DortaNorModelImpl(
    private val facade: DortaNorTask,
    private val paramsMapper: DortaNorParamsMapper,
    private val resultMapper: DortaNorResultMapper
) : DortaNorModel {

    override suspend fun recognize(
        params: DortaNorParams
    ): DortaNorResult {
        // Each source line becomes one DortaNorLine2 with its points kept in the same order, and
        // an empty src gives an empty line list.
        val repoLines = params.src.map { line ->
            DortaNorLine2(line.points.map { point -> ShapePoint(point.x, point.y) })
        }.toList()
        val repoParams = DortaNorParams2(repoLines, params.width, params.height)
        // The task is invoked once per recognize call, with null as its second argument.
        val repoResult = facade.process(repoParams, null)

        // The repository shape types are mapped to the domain types by declaration order.
        val type = when (repoResult.type.ordinal) {
            // Ordinal 0 maps to LINE and 12 to UNKNOWN, so an ordinal of 5 gives HEXAGON. Any
            // ordinal above 12 throws NoWhenBranchMatchedException instead of falling back to
            // UNKNOWN.
            0 -> DortaNorType.LINE
            1 -> DortaNorType.OPEN_POLYLINE
            2 -> DortaNorType.TRIANGLE
            3 -> DortaNorType.CONVEX_QUADRILATERAL
            4 -> DortaNorType.CONVEX_PENTAGON
            5 -> DortaNorType.HEXAGON
            6 -> DortaNorType.HEPTAGONAL
            7 -> DortaNorType.OCTAGONAL
            8 -> DortaNorType.NONAGON
            9 -> DortaNorType.STAR
            10 -> DortaNorType.CIRCULAR
            11 -> DortaNorType.ELLIPSE
            12 -> DortaNorType.UNKNOWN
            else -> throw NoWhenBranchMatchedException()
        }
        // Output lines are rebuilt as domain points in the task's order, so the result keeps the
        // task's line and point ordering.
        val lines = repoResult.dst.map { line ->
            DortaNorLine(line.points.map { point -> DortaNorPoint(point.x, point.y) })
        }.toList()
        return DortaNorResult(type, lines)
    }
}
