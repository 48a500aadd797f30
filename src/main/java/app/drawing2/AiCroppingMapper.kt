package app.drawing2

/** DrawingClassifier's result mapper; the classifier copies the prediction itself. */
class AiCroppingMapper
