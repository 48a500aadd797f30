package app.telteren.mapper

/**
 * Handed to TelteRenController as its params mapper; the controller builds the domain params
 * itself.
 */
class BrightnessConfigStore
