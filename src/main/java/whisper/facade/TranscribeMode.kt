package whisper.facade

/**
 * The task and language a Whisper request asks of the engine: transcription in one of the four
 * languages the client may choose (WhisperRequestMapper), or TRANSLATE, which the engine is set to
 * for translation into English.
 */
enum class TranscribeMode {
    ENGLISH,
    SPANISH,
    FRENCH,
    CHINESE,
    TRANSLATE,
}
