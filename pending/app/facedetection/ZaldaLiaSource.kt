package app.facedetection

/**
 * Holds only the image size of the detection source.
 */
class ZaldaLiaSource(val source: ImageSize)
