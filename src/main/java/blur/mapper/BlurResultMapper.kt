package blur.mapper

/**
 * Handed to BlurProcessor and BlurModelImpl, which keep only the result image themselves.
 */
class BlurResultMapper
