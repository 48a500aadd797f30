package com.motorola.aiservices.domain.repository

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Repository that stores configuration concerning the use cases that are being executed.
 */
interface ModelExecutionInfoRepository {
    /**
     * Method that checks if a use case is being executed.
     *
     * @param useCase the use case to check
     *
     * @return if the use case is being executed
     */
    fun isExecuting(useCase: AiUseCase): Boolean

    /**
     * Method that checks if a use case can be executed.
     *
     * @param useCase the use case to check
     *
     * @return if the use case can be executed
     */
    fun canExecuteNow(useCase: AiUseCase): Boolean

    /**
     * Method that saves when a use case starts to be executed.
     *
     * @param useCase the use case to be executed
     */
    fun startUseCaseExecution(useCase: AiUseCase)

    /**
     * Method that saves when a use case stops executing.
     *
     * @param useCase the use case that stopped
     */
    fun stopUseCaseExecution(useCase: AiUseCase)
}
