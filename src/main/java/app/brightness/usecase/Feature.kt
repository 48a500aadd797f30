package app.brightness.usecase

/**
 * The input TelteRenUseCase.process reads: one ambient light reading in lux.
 */
data class Feature(val value: Float)
