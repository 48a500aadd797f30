/*
 * Integer codes for app usage outcomes: PE_SUCCESS and PE_FAILED at top level, and codes from 101
 * upward for prediction and subscription details.
 */
package com.motorola.aiservices.domain.appusage.data

object AppUsageStatus {

    // Top level status
    const val PE_SUCCESS = 0
    const val PE_FAILED = 1

    // Apps predication outcomes
    const val PE_STATUS_NONE = 0
    /**
     * PE_STATUS_NONE shares the value 0 with PE_SUCCESS, so a code only has meaning within its own
     * group.
     */
    const val PE_STATUS_PREDICT_OP_FAILED = 101
    const val PE_STATUS_TRAINING_NOT_COMPLETED = 102
    const val PE_STATUS_LOW_MEMORY = 103

    // Subscription outcomes.
    const val PE_STATUS_MANDATORY_PERMISSIONS_MISSING = 104
    const val PE_STATUS_OPTIONAL_PERMISSIONS_MISSING = 105
    const val PE_STATUS_NO_SUBSCRIPTION = 106
    const val PE_STATUS_ALREADY_SUBSCRIBED = 107

}
