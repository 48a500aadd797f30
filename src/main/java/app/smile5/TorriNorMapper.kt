package app.smile5

/** SmileDetectionService's parser; the handler reads the "image" bundle itself. */
class TorriNorMapper
