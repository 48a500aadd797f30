package app.har2.mapper

/**
 * Held by HarModelImpl beside the recognizers; the conversion itself is written inline there.
 */
class TransitionParamMapper
