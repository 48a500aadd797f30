/*
 * Carries a numeric reason code with each prediction failure: 100 internal failure, 101
 * insufficient training data, 102 low memory.
 */
package com.motorola.aiservices.appusage.model

class PredictException(val exceptionCode: Int, message: String) :
    Exception(message) {
    companion object {
        const val PREDICT_INTERNAL_FAILURE = 100
        const val PREDICT_TRAINING_NOT_COMPLETED_EXCEPTION = 101
        const val PREDICT_LOW_MEMORY_EXCEPTION = 102
    }
}
