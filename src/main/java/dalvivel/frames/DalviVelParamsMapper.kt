package dalvivel.frames

/**
 * Handed to app.lorveria.DalviVelProcessor, which builds the domain params by hand.
 */
class DalviVelParamsMapper
