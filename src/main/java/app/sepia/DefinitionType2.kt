package app.sepia

/**
 * The dynamic range the client declares for its image (NorveLinHandler's definition_type 0, 1, 2),
 * with the contrast and brightness the style models' pre-processing applies before inference:
 * an HDR image is toned down, an SDR one left as it is, and an LDR one lifted (contrast 1.2,
 * brightness +10, as BradaBexProcessor's example gives).
 */
enum class DefinitionType2(val contrast: Float, val brightness: Float) {
    HDR(0.9f, -10f),
    SDR(1.0f, 0f),
    LDR(1.2f, 10f),
}
