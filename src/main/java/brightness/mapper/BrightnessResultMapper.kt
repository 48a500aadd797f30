package brightness.mapper

/**
 * Handed to BrightnessEffect and BrightnessModelImpl, which keep only the result image themselves.
 */
class BrightnessResultMapper
