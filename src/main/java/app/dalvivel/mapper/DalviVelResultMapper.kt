package app.dalvivel.mapper

/**
 * Handed to DalviVelModelImpl, which maps the frames dir and risk across by hand.
 */
class DalviVelResultMapper
