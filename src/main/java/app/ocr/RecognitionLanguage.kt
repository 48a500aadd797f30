package app.ocr

/**
 * The script a text recognizer client is built for.
 */
enum class RecognitionLanguage {
    LATIN,
    CHINESE,
    JAPANESE,
    KOREAN
}
