package app.shadowparser

/**
 * Handed to ShadowRemovalService, which reads the "image" Bitmap from the request itself.
 */
class ImageParser
