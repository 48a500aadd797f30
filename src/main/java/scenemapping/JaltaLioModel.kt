package scenemapping

/** SceneDetectUseCase's params mapper; the use case copies the image itself. */
class JaltaLioModel
