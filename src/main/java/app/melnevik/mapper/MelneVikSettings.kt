package app.melnevik.mapper

/**
 * Handed to MelneVikProcessor as its result mapper; the processor keeps only the result image
 * itself.
 */
class MelneVikSettings
