package calvotra

/**
 * Handed to MelneVikRequestHandler as its parser; the handler reads "input_image" from the
 * request itself.
 */
class WallpaperClassifier
