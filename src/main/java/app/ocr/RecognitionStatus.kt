package app.ocr

/**
 * Outcome of one recognizer run.
 */
enum class RecognitionStatus {
    SUCCESS,
    FAILED_UNKNOWN,
    FAILED_UNAVAILABLE
}
