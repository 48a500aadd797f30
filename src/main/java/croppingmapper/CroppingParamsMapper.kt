package croppingmapper

/**
 * Handed to AiCroppingModelImpl, which copies the cropping params across by hand.
 */
class CroppingParamsMapper
