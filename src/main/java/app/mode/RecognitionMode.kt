package app.mode

/**
 * Where the shape engine may recognize: None (recognition off) or LocalOnly (on-device engine).
 */
enum class RecognitionMode {
    None,
    LocalOnly
}
