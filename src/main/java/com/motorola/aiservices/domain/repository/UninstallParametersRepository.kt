package com.motorola.aiservices.domain.repository

import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Interface that provides configurations related to the automatic uninstall of models.
 */
interface UninstallParametersRepository {
    /**
     * Method that provides a threshold time in [System.currentTimeMillis]. If the model is used
     * after that time, the uninstall will be postponed again.
     *
     * @return the threshold time in milliseconds
     */
    fun getThresholdTime(model: AiUseCase, memoryUsage: Long): Long

    /**
     * Method to get the interval that the service should wait until the next check.
     *
     * @param timeToUninstall the time left until uninstall conditions are met
     *
     * @return a interval in milliseconds
     */
    fun getRepeatInterval(timeToUninstall: Long): Long
}
