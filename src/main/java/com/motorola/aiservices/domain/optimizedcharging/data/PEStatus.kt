package com.motorola.aiservices.domain.optimizedcharging.data

/** Status values for the learning calculate results */
object PEStatus {
    /** Status is unknown */
    const val PE_STATUS_NONE = 0
    /** The operation in the Learning Module was successful */
    const val PE_SUCCESS = 0
    /** the operation in the Learning Module was not successful */
    const val PE_FAILED = 1
    /** Constant to identify the PE failed with error on predictOptimizedChargingModel API */
    const val PE_STATUS_PREDICT_OP_FAILED = 101
}
