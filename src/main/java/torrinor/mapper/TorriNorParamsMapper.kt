package torrinor.mapper

/**
 * The params mapper TorriNorModelImpl is built with (app/di6); the model builds the processor's
 * params itself, so it calls nothing on it.
 */
class TorriNorParamsMapper
