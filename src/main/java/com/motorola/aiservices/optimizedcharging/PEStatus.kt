package com.motorola.aiservices.optimizedcharging

//Defining some of the status returned from prediction used in wrapper class
object PEStatus {
    /**
     * PE_STATUS_NONE and PE_SUCCESS both equal 0. They fill separate fields, status and
     * statusCode.
     */
    const val PE_STATUS_NONE = 0 //No specific error defined
    const val PE_SUCCESS    = 0 //Prediction was successful
    const val PE_FAILED = 1 //Prediction failed

    const val PE_STATUS_PREDICT_OP_FAILED = 101 //Prediction failed to operate due to some reason
}
