/*
 * Bridges the controller and domain shape models around the RecognizeShape use case. recognize
 * copies the controller params' lines, points, width and height into domain objects, invokes the
 * use case, and converts the returned type and lines back into a controller DortaNorResult, which
 * DortaNorHandler then packs into its reply Bundle.
 */
package app.dortanor

import app.mapper.ListMapperHolder
import app.mapper.TypeAndListMapper
import com.motorola.aiservices.controller.dortanor.model.DortaNorLine
import com.motorola.aiservices.controller.dortanor.model.DortaNorParams
import com.motorola.aiservices.controller.dortanor.model.DortaNorResult
import com.motorola.aiservices.domain.dortanor.model.DortaNorPoint
import com.motorola.aiservices.domain.dortanor.model.DortaNorType
import com.motorola.aiservices.domain.dortanor.usecase.RecognizeShape

/**
 * A shape recognizer. It uses [recognizeShape] use case to recognize the given shape.
 *
 * @param recognizeShape object containing an access to the 'recognize shape' use case:
 *                       [recognizeShape.invoke()][RecognizeShape.invoke] to request a
 *                       shape recognition and get its result.
 */
class ShapeRecognizer(val recognizeShape: RecognizeShape,
                      val paramsMapper: ListMapperHolder,
                      val resultMapper: TypeAndListMapper) {

    /**
     * Runs a shape recognition on the raw points (shape [params]), which returns a
     * [recognized shape][DortaNorResult].
     *
     * @return the shape recognition result containing the [recognized shape][DortaNorResult.type]
     *         and its [lines][DortaNorResult.dst]
     */
    suspend fun recognize(params: DortaNorParams): DortaNorResult {
        // Each source line keeps its point order; only x and y are copied per point, and width and
        // height pass through unchanged.
        val domainParams = com.motorola.aiservices.domain.dortanor.model.DortaNorParams(
            params.src.map { cLine ->
                com.motorola.aiservices.domain.dortanor.model.DortaNorLine(cLine.points.map { cPoint ->
                    DortaNorPoint(x = cPoint.x, y = cPoint.y)
                })
            }.toList(),
            width = params.width,
            height = params.height)

        // Invokes the use case through its invoke operator; any exception it throws propagates out
        // of recognize uncaught.
        return recognizeShape(domainParams).let { domainResult ->
            DortaNorResult(
                type = domainResult.type.let {  dType ->
                    when (dType) {
                        DortaNorType.LINE -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.LINE
                        DortaNorType.OPEN_POLYLINE -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.OPEN_POLYLINE
                        DortaNorType.TRIANGLE -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.TRIANGLE
                        DortaNorType.CONVEX_QUADRILATERAL -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.CONVEX_QUADRILATERAL
                        DortaNorType.CONVEX_PENTAGON -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.CONVEX_PENTAGON
                        DortaNorType.HEXAGON -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.HEXAGON
                        DortaNorType.HEPTAGONAL -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.HEPTAGONAL
                        DortaNorType.OCTAGONAL -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.OCTAGONAL
                        DortaNorType.NONAGON -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.NONAGON
                        DortaNorType.STAR -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.STAR
                        DortaNorType.CIRCULAR -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.CIRCULAR
                        DortaNorType.ELLIPSE -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.ELLIPSE
                        // UNKNOWN is mapped like the rest, so an unrecognized shape still yields a
                        // result instead of an error.
                        DortaNorType.UNKNOWN -> com.motorola.aiservices.controller.dortanor.model.DortaNorType.UNKNOWN
                    }
                },
                dst = ArrayList(domainResult.dst.map { dLine ->
                    DortaNorLine(ArrayList(dLine.points.map { dPoint ->
                        com.motorola.aiservices.controller.dortanor.model.DortaNorPoint(x = dPoint.x, y = dPoint.y)
                    }))
                }.toList()))
        }
    }
}
