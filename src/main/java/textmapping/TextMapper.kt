package textmapping

import app.ocr.MlTextRecognitionResult
import app.ocr.RecognitionStatus
import com.google.mlkit.vision.text.Text
import com.motorola.aiservices.domain.mltextrecog.model.text.MlTextBlock
import com.motorola.aiservices.domain.mltextrecog.model.text.MlTextLine

/**
 * Turns the recognizer's output into a MlTextRecognitionResult: the text with its blocks and
 * lines (boxes and corner points kept), or FAILED_UNKNOWN for an error.
 */
class TextMapper {
    fun map(text: Text): MlTextRecognitionResult = MlTextRecognitionResult(
        text.text,
        text.textBlocks.map { block ->
            MlTextBlock(block.text, block.boundingBox, block.cornerPoints?.let { ArrayList(it.asList()) }, block.lines.map { line ->
                MlTextLine(line.text, line.boundingBox, line.cornerPoints?.let { ArrayList(it.asList()) })
            })
        },
        RecognitionStatus.SUCCESS
    )

    fun mapError(error: Exception): MlTextRecognitionResult =
        MlTextRecognitionResult(null, null, RecognitionStatus.FAILED_UNKNOWN)
}
