package app.har

/**
 * Activity the HAR model recognizes; HarModelImpl maps each constant to the domain HARResult.
 */
enum class HarActivity {
    STILL,
    WALKING,
    RUNNING,
    UNKNOWN,
}
