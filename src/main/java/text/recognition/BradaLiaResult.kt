package text.recognition

import com.motorola.aiservices.controller.mltextrecog.model.text.MlTextBlock
import java.util.ArrayList

/**
 * Result of text recognition: the text, its blocks and the status.
 */
data class BradaLiaResult(
    val text: String?,
    val textBlocks: ArrayList<MlTextBlock>?,
    val status: TextRecognitionStatus,
) {
    override fun toString(): String =
        "MlBradaLiaResult(text=$text, textBlocks=$textBlocks, status=$status)"
}
