package style.transfer

/**
 * Handed to NorveLinHandler as its parser; the handler reads content_image and definition_type
 * itself.
 */
class FeatureExtractor
