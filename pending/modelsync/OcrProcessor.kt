/*
 * Converts DortaNor parameters into an OCR request, waits for the facade's recognition, then
 * converts the response back into a DortaNor result. Lines and points are copied coordinate by
 * coordinate in both directions, so their order is kept. Only the response type goes through an
 * explicit value-by-value mapping.
 */
package modelsync

import ocr.OcrFacade
import ocr.OcrLine
import ocr.OcrPoint
import ocr.OcrRequest
import ocr.OcrType
import ocrmapper.OcrParamsMapper
import ocrmapper.OcrResultMapper
import dortanor.DortaNorLine2
import dortanor.DortaNorParams2
import dortanor.DortaNorPoint2
import dortanor.DortaNorResult2
import dortanor.DortaNorType

class OcrProcessor(
    private val facade: OcrFacade,
    private val paramsMapper: OcrParamsMapper,
    private val resultMapper: OcrResultMapper,
) {

    suspend fun recognize(
        params: DortaNorParams2,
    ): DortaNorResult2 {
        // Each input line becomes an OcrLine with the same points, so an empty src sends a request
        // with no lines.
        val src = params.src.map { line -> OcrLine(line.points.map { point -> OcrPoint(point.x, point.y) }) }.toList()
        // Width and height are positional, so their order must follow OcrRequest's constructor.
        val request = OcrRequest(
            params.width,
            params.height,
            src
        )
        val response = facade.recognize(request)
        // This when has no else branch, so a new OcrType value fails to compile until it gets a
        // DortaNorType here. Every value maps to the one with the same name.
        val type = when(response.type) {
            OcrType.BOXES -> DortaNorType.BOXES
            OcrType.CIRCLES -> DortaNorType.CIRCLES
            OcrType.BOUNDING_BOX -> DortaNorType.BOUNDING_BOX
            OcrType.RECTANGLES -> DortaNorType.RECTANGLES
            OcrType.TRIANGLES -> DortaNorType.TRIANGLES
            OcrType.OCTAGONS -> DortaNorType.OCTAGONS
            OcrType.ARROWS -> DortaNorType.ARROWS
            OcrType.TEXT -> DortaNorType.TEXT
            OcrType.BOOK_RESULT -> DortaNorType.BOOK_RESULT
            OcrType.DIAGRAM_PATH -> DortaNorType.DIAGRAM_PATH
            OcrType.DIAGRAM_PI_ARROW -> DortaNorType.DIAGRAM_PI_ARROW
            OcrType.DIAGRAM_ERD -> DortaNorType.DIAGRAM_ERD
            OcrType.DIAGRAM_BOX -> DortaNorType.DIAGRAM_BOX
        }
        // The result pairs the mapped type with the response lines, and width and height are not
        // carried back.
        val result = DortaNorResult2(
            type,
            response.lines.map { line -> DortaNorLine2(line.points.map { point -> DortaNorPoint2(point.x, point.y) }) }.toList()
        )
        return result
    }
}
