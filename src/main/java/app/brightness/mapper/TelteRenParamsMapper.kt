package app.brightness.mapper

/**
 * Handed to TelteRenModelImpl, which builds the use case's requests itself.
 */
class TelteRenParamsMapper
