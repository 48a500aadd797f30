package facedetection.mapping

/**
 * Handed to FaceDetection, which maps its result inline; so it carries no members of its own.
 */
class ResultMapper
