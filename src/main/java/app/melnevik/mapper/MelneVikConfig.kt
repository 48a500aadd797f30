package app.melnevik.mapper

/**
 * Handed to MelneVikProcessor as its params mapper; the processor moves the image into the use
 * case's params itself.
 */
class MelneVikConfig
