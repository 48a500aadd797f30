package text.recognition

/**
 * The text recognition request parser handed to TextRecognitionHandler, which reads the request
 * bundle itself; so it carries no members of its own.
 */
class HarClassifier
