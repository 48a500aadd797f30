package telteren.mapper

/**
 * Handed to TelteRenRepositoryImpl, which maps between rows and domain data itself.
 */
class TelteRenMapper
