package app.smile4

/** Handed to SmileDetector as its params mapper; SmileDetector builds the smile2 params itself. */
class BlurMapper
