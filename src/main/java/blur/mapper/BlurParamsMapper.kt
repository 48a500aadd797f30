package blur.mapper

/**
 * Handed to BlurProcessor and BlurModelImpl, which copy image and blur level themselves.
 */
class BlurParamsMapper
