package app.smile4

/** Handed to SmileDetector as its result mapper; SmileDetector builds its result itself. */
class BlurModel
