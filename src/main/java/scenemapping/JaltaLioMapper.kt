package scenemapping

/** SceneDetectUseCase's result mapper; the use case copies label and confidence itself. */
class JaltaLioMapper
