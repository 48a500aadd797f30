package smile.mapper

/** Handed to app.smile.SmileDetector, which builds its result itself. */
class SmileResultMapper
