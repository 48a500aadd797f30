package dalvivel.frames

/**
 * Registered beside DalviVelFramesHolder in the AI zoom definitions; the frames are listed by
 * DalviVelFramesHolder's use case.
 */
class DalviVelFramesMapper
