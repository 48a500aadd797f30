package smile.mapper

/** Handed to app.smile.SmileDetector, which maps nothing through it. */
class SmileParamsMapper
