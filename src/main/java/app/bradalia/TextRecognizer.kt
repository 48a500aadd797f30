/*
 * Converts a BradaLiaParams request into a call to the domain RecognizeTextInImage use case and
 * converts its response into a BradaLiaResult. recognize maps the language string to
 * MlBradaLiaLanguage, waits for the use case, rebuilds domain blocks and lines as MlTextBlock and
 * MlTextLine, and maps each domain status to the TextRecognitionStatus of the same name.
 */
package app.bradalia

import android.graphics.Point
import app.bradalia.mapper.BradaLiaParamsMapper
import app.bradalia.mapper.BradaLiaResultMapper
import com.motorola.aiservices.controller.mltextrecog.model.text.MlTextBlock
import com.motorola.aiservices.controller.mltextrecog.model.text.MlTextLine
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaLanguage
import com.motorola.aiservices.domain.mltextrecog.model.MlBradaLiaParams
import com.motorola.aiservices.domain.mltextrecog.model.MlTextRecognitionStatus
import com.motorola.aiservices.domain.mltextrecog.usecase.RecognizeTextInImage
import text.recognition.BradaLiaParams
import text.recognition.BradaLiaResult
import text.recognition.TextRecognitionStatus

/**
 * Bridges the messenger-level BradaLiaParams to the domain use case and converts its response
 * back.
 */
class TextRecognizer(private val recognizeText: RecognizeTextInImage, private val paramsMapper: BradaLiaParamsMapper, private val resultMapper: BradaLiaResultMapper) {
    suspend fun recognize(params: BradaLiaParams): BradaLiaResult {
        val image = params.image
        // Only exact lowercase names match. null, unknown strings and differently cased names fall
        // back to LATIN; for example "Korean" yields LATIN, not KOREAN.
        val language = when (params.language) {
            "korean" -> MlBradaLiaLanguage.KOREAN
            "japanese" -> MlBradaLiaLanguage.JAPANESE
            "chinese" -> MlBradaLiaLanguage.CHINESE
            "latin" -> MlBradaLiaLanguage.LATIN
            else -> MlBradaLiaLanguage.LATIN
        }
        val rotation = params.rotation

        // The domain params take the bitmap and rotation unchanged, together with the mapped
        // language.
        val response = recognizeText.invoke(MlBradaLiaParams(image, rotation, language))

        // Text is passed through as is. A null block list, or a null line list inside a block,
        // stays null through the safe calls.
        val text = response.text
        // Domain blocks and lines are converted to their parcelable counterparts; lists are expected to be ArrayLists
        val textBlocks = response.textBlocks?.map { block ->
            MlTextBlock(
                block.text,
                block.boundingBox,
                block.cornerPoints as ArrayList<Point>,
                block.textLines?.map { line ->
                    MlTextLine(
                        line.text,
                        line.boundingBox,
                        line.cornerPoints as ArrayList<Point>
                    )
                } as ArrayList<MlTextLine>?
            )
        } as ArrayList<MlTextBlock>?
        val status = when (response.status) {
            // This when has no else, so it covers every MlTextRecognitionStatus constant; adding a
            // constant there stops this from compiling until it is mapped here.
            MlTextRecognitionStatus.SUCCESS -> TextRecognitionStatus.SUCCESS
            MlTextRecognitionStatus.FAILED_UNKNOWN -> TextRecognitionStatus.FAILED_UNKNOWN
            MlTextRecognitionStatus.FAILED_UNAVAILABLE -> TextRecognitionStatus.FAILED_UNAVAILABLE
        }

        // The status travels with the text and blocks. TextRecognitionHandler reads the text and
        // blocks only when the status is SUCCESS.
        return BradaLiaResult(text, textBlocks, status)
    }
}
