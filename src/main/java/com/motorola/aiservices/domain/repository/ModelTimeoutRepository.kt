package com.motorola.aiservices.domain.repository

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Interface representing the repository responsible for providing information
 * related to on-device model timeouts and execution parameters.
 *
 * Implementations of this interface are responsible for storing, retrieving,
 * and managing timeout configurations for different AI models, as well as
 * their initialization timestamps.
 */
interface ModelTimeoutRepository {

    /**
     * Retrieves the configured timeout value (in milliseconds) for the specified [AiUseCase].
     *
     * @param model The AI use case for which the timeout is requested.
     * @return The timeout value in milliseconds. May be 0 if no timeout is defined.
     */
    fun getModelTimeout(model: AiUseCase): Int

    /**
     * Stores the configured timeout value (in milliseconds) for the specified [AiUseCase].
     *
     * @param model The AI use case whose timeout is being saved.
     * @param timeout The timeout value in milliseconds to store.
     */
    fun saveModelTimeout(model: AiUseCase, timeout: Int)

    /**
     * Returns the elapsed time in milliseconds since the model was last initialized.
     *
     * Useful to determine how much time has passed since a particular model's
     * initialization compared to the current timestamp.
     *
     * @param model The AI use case for which the initialization elapsed time is requested.
     * @return Time in milliseconds since the last model initialization.
     */
    fun getModelInitElapsedTime(model: AiUseCase): Long

    /**
     * Saves the current time as the initialization timestamp for the given [AiUseCase].
     *
     * @param model The AI use case for which the initialization time is saved.
     */
    fun saveModelInitTime(model: AiUseCase)
}
