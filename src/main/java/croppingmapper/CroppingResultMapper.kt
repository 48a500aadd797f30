package croppingmapper

/**
 * Handed to AiCroppingModelImpl, which copies the cropping results across by hand.
 */
class CroppingResultMapper
