package app.brightness.usecase

/**
 * What TelteRenUseCase.process answers: the display brightness in nits.
 */
data class BrightnessOutput(val brightness: Float)
