package app.drawing2

/** DrawingClassifier's params mapper; the classifier copies the image and output size itself. */
class AiCroppingModel
