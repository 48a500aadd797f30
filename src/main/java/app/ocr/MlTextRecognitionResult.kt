package app.ocr

import com.motorola.aiservices.domain.mltextrecog.model.text.MlTextBlock

/**
 * Result of running text recognition on an image.
 * Contains extracted text and OCR status result
 */
data class MlTextRecognitionResult(
    val text: String?,
    val textBlocks: List<MlTextBlock>?,
    val status: RecognitionStatus
)
