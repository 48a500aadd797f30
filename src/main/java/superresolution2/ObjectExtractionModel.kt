package superresolution2

/** SuperResolutionService's parser; the handler reads the "input_image" Bitmap itself. */
class ObjectExtractionModel
