/*
 * Converts shape-recognition requests from the service's models to the recognizer's models, runs
 * the DortaNorJob, and converts its answer back. recognize does both conversions inline, copying
 * every stroke point as an x/y pair and passing width and height through unchanged. mapType turns
 * the recognizer's shape type into the service's type.
 */
package app.shape3

import com.motorola.aiservices.controller.dortanor.model.DortaNorLine
import com.motorola.aiservices.controller.dortanor.model.DortaNorParams
import com.motorola.aiservices.controller.dortanor.model.DortaNorPoint
import com.motorola.aiservices.controller.dortanor.model.DortaNorResult
import com.motorola.aiservices.controller.dortanor.model.DortaNorType
import app.mapping4.ConverterPair
import app.mapping4.ListMapperHolder
import shape.recognition.DortaNorJob
import dortanor.DortaNorLine2
import dortanor.DortaNorParams2
import dortanor.DortaNorPoint2
import dortanor.DortaNorType2

/** Converts the service's shape models to the recognizer's models and back. */
class DortaNorBridge(
    val recognizeShape: DortaNorJob,
    val paramsMapper: ListMapperHolder,
    val resultMapper: ConverterPair,
) {

    /**
     * Order is kept in both directions, so the i-th returned line comes from the recognizer's i-th
     * dst line, and each point keeps its place within its line.
     */
    suspend fun recognize(params: DortaNorParams): DortaNorResult {
        val bridged = DortaNorParams2(
            src = params.src.map {
                // Each input line becomes exactly one DortaNorLine2; an empty src gives an empty
                // list, and an empty line gives a line with no points.
                DortaNorLine2(
                    it.points.map { p -> DortaNorPoint2(p.x, p.y) },
                )
            }.toList(),
            width = params.width,
            height = params.height,
        )
        // The call suspends until recognition finishes; any exception from execute reaches the
        // caller, and no partial result is built.
        val native = recognizeShape.execute(bridged)
        // The dst lines are copied into a new ArrayList, so the result holds its own list instead
        // of the one returned by map.
        return DortaNorResult(
            mapType(native.type),
            ArrayList(
                native.dst.map { l ->
                    DortaNorLine(l.points.map { p -> DortaNorPoint(p.x, p.y) })
                }.toList(),
            ),
        )
    }

    /**
     * Maps each constant to its namesake one to one. The when has no else branch, so a new
     * DortaNorType2 constant stops this compiling until it gets a case here.
     */
    private fun mapType(rawType: DortaNorType2): DortaNorType {
        return when (rawType) {
            DortaNorType2.LINE -> DortaNorType.LINE
            DortaNorType2.OPEN_POLYLINE -> DortaNorType.OPEN_POLYLINE
            DortaNorType2.TRIANGLE -> DortaNorType.TRIANGLE
            DortaNorType2.CONVEX_QUADRILATERAL -> DortaNorType.CONVEX_QUADRILATERAL
            DortaNorType2.CONVEX_PENTAGON -> DortaNorType.CONVEX_PENTAGON
            DortaNorType2.HEXAGON -> DortaNorType.HEXAGON
            DortaNorType2.HEPTAGONAL -> DortaNorType.HEPTAGONAL
            DortaNorType2.OCTAGONAL -> DortaNorType.OCTAGONAL
            DortaNorType2.NONAGON -> DortaNorType.NONAGON
            DortaNorType2.STAR -> DortaNorType.STAR
            DortaNorType2.CIRCULAR -> DortaNorType.CIRCULAR
            DortaNorType2.ELLIPSE -> DortaNorType.ELLIPSE
            DortaNorType2.UNKNOWN -> DortaNorType.UNKNOWN
        }
    }
}
