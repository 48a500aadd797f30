package text.recognition

/**
 * The status sent back for a text recognition request; the handler raises [message] as the
 * ModelInternalException error code for every status but SUCCESS.
 */
enum class TextRecognitionStatus(val message: Int) {
    SUCCESS(0),
    FAILED_UNKNOWN(1),
    FAILED_UNAVAILABLE(2)
}
