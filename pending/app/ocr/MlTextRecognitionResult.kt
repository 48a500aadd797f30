package app.ocr

/**
 * Result of running text recognition on an image.
 * Contains extracted text and OCR status result
 */
data class MlTextRecognitionResult(
    val text: String?,
    val textBlocks: List<String>?,
    val status: RecognitionStatus
)
