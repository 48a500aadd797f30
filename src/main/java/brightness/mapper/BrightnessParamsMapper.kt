package brightness.mapper

/**
 * Handed to BrightnessEffect and BrightnessModelImpl, which copy image, contrast and brightness
 * themselves.
 */
class BrightnessParamsMapper
