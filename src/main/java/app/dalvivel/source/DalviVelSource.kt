package app.dalvivel.source

/**
 * Where AI zoom frames are read back from; DalviVelRepositoryImpl expects the ContextSelectionHolder
 * form (context and frame order).
 */
interface DalviVelSource
