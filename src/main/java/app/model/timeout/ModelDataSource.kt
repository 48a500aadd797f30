package app.model.timeout

/**
 * Where CachedModelTimeoutRepository keeps its values (app.model.cache.ModelCache, in memory).
 */
interface ModelDataSource
