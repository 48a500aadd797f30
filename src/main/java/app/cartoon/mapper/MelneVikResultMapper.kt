package app.cartoon.mapper

/**
 * Handed to MelneVikModelAdapter as its result mapper; the adapter keeps only the result image.
 */
class MelneVikResultMapper
