package app.cartoon.mapper

/**
 * Handed to MelneVikModelAdapter as its params mapper; the adapter moves the image itself.
 */
class MelneVikParamMapper
