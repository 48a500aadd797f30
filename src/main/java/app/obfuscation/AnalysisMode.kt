package app.obfuscation

/**
 * Which analysis TorriNorProcessor runs on a screenshot (without one, the image is obfuscated).
 */
enum class AnalysisMode {
    CLASSIFY,
    SENSITIVE_DETECTION,
    OBFUSCATE,
    PRE_DETECT
}
