package com.motorola.aiservices.domain.repository

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Repository that stores configuration concerning the use cases (models) that are downloadable.
 */
interface ModelUsageInfoRepository {
    /**
     * Method that checks if uninstall was explicitely requested for a model.
     *
     * @param model the use case (model) to be checked
     * @return if uninstall was requested for the model
     */
    fun isUninstallRequested(model: AiUseCase): Boolean

    /**
     * Method to save the uninstall was requested for a given model.
     *
     * @param model the use case (model) was requested
     */
    fun saveUninstallRequested(model: AiUseCase)

    /**
     * Method to save the average memory consumption value of a given model.
     *
     * @param model the use case (model)
     * @param memoryConsumption average memory consumption value in MB
     */
    fun saveModelUsage(
        model: AiUseCase,
        memoryConsumption: Int
    )

    /**
     * Method to get the average memory consumption value of a given model.
     *
     * @param model the use case (model)
     *
     * @return the average memory consumption value in MB of the given model
     */
    fun getAverageMemoryUsage(
        model: AiUseCase
    ): Float

    /**
     * Method to save the usage date of a given model.
     *
     * @param model the use case (model)
     */
    fun saveUseDate(model: AiUseCase)

    /**
     * Method to check the amount of time after the last usage of a given model.
     *
     * @param model the use case (model)
     */
    fun getElapsedTime(model: AiUseCase): Long
}
