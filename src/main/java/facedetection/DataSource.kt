package facedetection

/**
 * The request parser handed to FaceDetectionRequestHandler, which reads the image from the
 * bundle itself; so it carries no members of its own.
 */
class DataSource
