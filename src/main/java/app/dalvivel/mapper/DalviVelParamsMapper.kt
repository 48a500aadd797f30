package app.dalvivel.mapper

/**
 * Handed to DalviVelModelImpl, which copies the zoom params across by hand.
 */
class DalviVelParamsMapper
