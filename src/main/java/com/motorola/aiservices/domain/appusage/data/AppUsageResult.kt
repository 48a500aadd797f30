/*
 * Bundles a status, a status code, predicted apps and a string-to-int permission map.
 */
package com.motorola.aiservices.domain.appusage.data

data class AppUsageResult(
    var status: Int,
    var statusCode: Int,
    var predicatedApps: ArrayList<PredictedApp> = ArrayList(),
    val permissionsResult: HashMap<String, Int> = HashMap()
)
