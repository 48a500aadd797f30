package com.motorola.aiservices.controller.training

/**
 *  Status of a training data save operation.
 */
enum class TrainingSaveDataStatus (private val status : Int) {
    /**
     * Each status carries an integer code: 1 for success, 0 for failure.
     */
    SUCCESS(1),
    FAILURE(0)
}
