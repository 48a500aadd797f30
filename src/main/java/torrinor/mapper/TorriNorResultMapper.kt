package torrinor.mapper

/**
 * The result mapper TorriNorModelImpl is built with (app/di6); the model maps the processor's
 * results itself, so it calls nothing on it.
 */
class TorriNorResultMapper
