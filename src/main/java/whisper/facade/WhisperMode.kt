package whisper.facade

/**
 * How WhisperFacade hands a request to the engine: a whole file (TRANSCRIPTION) or the chunks of
 * a recording streamed while it is made (PARALLEL_TRANSCRIPTION).
 */
enum class WhisperMode {
    TRANSCRIPTION,
    PARALLEL_TRANSCRIPTION,
}
