/*
 * Response with the what code, status values, predicted apps and permissions; both collections
 * default to empty.
 */
package com.motorola.aiservices.controller.appusage.model

data class AppUsageResult(
    val what: Int,
    val status: Int,
    val statusCode: Int,
    val predictedApps: ArrayList<PredictedApp> = ArrayList(),
    val permissionsResult: HashMap<String, Int> = HashMap()
)
