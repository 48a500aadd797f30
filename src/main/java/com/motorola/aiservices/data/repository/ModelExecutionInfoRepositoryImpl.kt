package com.motorola.aiservices.data.repository

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations

/**
 * The use cases running now, by the memory class of their model configuration ("HIGH", "MEDIUM",
 * "LOW"), and the admission rule the priority queues ask before running one (the rule of the older
 * app.scheduler.PriorityScheduler): a HIGH model waits until no other HIGH and no MEDIUM model
 * runs; a MEDIUM one runs when no HIGH runs and it is already counted, or when at most one MEDIUM
 * runs; any other runs at once.
 */
class ModelExecutionInfoRepositoryImpl(private val getModelConfigurations: GetModelConfigurations) : ModelExecutionInfoRepository {
    private val highPriorityRunning = HashSet<AiUseCase>()
    private val mediumPriorityRunning = HashSet<AiUseCase>()
    private val lowPriorityRunning = HashSet<AiUseCase>()

    private fun runningOf(useCase: AiUseCase): MutableSet<AiUseCase>? =
        when (getModelConfigurations(useCase).memoryUsage) {
            "HIGH" -> highPriorityRunning
            "MEDIUM" -> mediumPriorityRunning
            "LOW" -> lowPriorityRunning
            else -> null
        }

    @Synchronized
    override fun isExecuting(useCase: AiUseCase): Boolean =
        useCase in highPriorityRunning || useCase in mediumPriorityRunning || useCase in lowPriorityRunning

    @Synchronized
    override fun canExecuteNow(useCase: AiUseCase): Boolean {
        val priority = getModelConfigurations(useCase).memoryUsage
        return if (priority == "HIGH") {
            highPriorityRunning.filter { it != useCase }.isEmpty() && mediumPriorityRunning.isEmpty()
        } else {
            priority != "MEDIUM" || highPriorityRunning.isEmpty() && mediumPriorityRunning.contains(useCase) ||
                mediumPriorityRunning.size <= 1
        }
    }

    @Synchronized
    override fun startUseCaseExecution(useCase: AiUseCase) {
        runningOf(useCase)?.add(useCase)
    }

    @Synchronized
    override fun stopUseCaseExecution(useCase: AiUseCase) {
        runningOf(useCase)?.remove(useCase)
    }
}
