package scene.detection

/** SceneHandler's parser; the handler reads the image bundle itself. */
class JaltaLioUseCase
