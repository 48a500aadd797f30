package app.brightness.mapper

/**
 * Handed to TelteRenModelImpl, which reads the use case's results itself.
 */
class TelteRenResultMapper
