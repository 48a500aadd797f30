package com.motorola.aiservices.data.repository

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository

/**
 * The use cases running right now, in memory: the priority queues run one request of a use case
 * at a time, so a use case already running waits (app.scheduler.PriorityQueueScheduler).
 */
class ModelExecutionInfoRepositoryImpl : ModelExecutionInfoRepository {
    private val executing = HashSet<AiUseCase>()

    @Synchronized
    override fun isExecuting(useCase: AiUseCase): Boolean = useCase in executing

    @Synchronized
    override fun canExecuteNow(useCase: AiUseCase): Boolean = useCase !in executing

    @Synchronized
    override fun startUseCaseExecution(useCase: AiUseCase) {
        executing.add(useCase)
    }

    @Synchronized
    override fun stopUseCaseExecution(useCase: AiUseCase) {
        executing.remove(useCase)
    }
}
