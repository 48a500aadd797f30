/*
 * Integer codes used in AppUsageResult: PE_SUCCESS and PE_FAILED for the outcome, and PE_STATUS_
 * values for the reason.
 */
package com.motorola.aiservices.appusage

object AppUsageStatus {
    const val PE_STATUS_NONE = 0
    const val PE_STATUS_PREDICT_OP_FAILED = 101
    const val PE_STATUS_TRAINING_NOT_COMPLETED = 102
    const val PE_STATUS_LOW_MEMORY = 103
    const val PE_STATUS_MANDATORY_PERMISSIONS_MISSING = 104
    const val PE_STATUS_OPTIONAL_PERMISSIONS_MISSING = 105
    const val PE_STATUS_NO_SUBSCRIPTION = 106
    const val PE_STATUS_ALREADY_SUBSCRIBED = 107

    /**
     * PE_SUCCESS and PE_STATUS_NONE share the value 0, but they fill different fields.
     */
    const val PE_SUCCESS = 0x0
    const val PE_FAILED = 0x1
}
