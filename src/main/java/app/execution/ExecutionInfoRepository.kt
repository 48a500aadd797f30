package app.execution

/**
 * The FeatureType models running now; app.scheduler.PriorityScheduler asks it before running a
 * step (its implementation is app.execution.data.ExecutionInfoRepositoryImpl).
 */
interface ExecutionInfoRepository
