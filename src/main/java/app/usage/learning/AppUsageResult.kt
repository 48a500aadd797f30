/*
 * Prediction outcome; each result gets its own new empty list and map when these are not passed.
 */
package app.usage.learning

data class AppUsageResult(
    val status: Int,
    val statusCode: Int,
    val predicatedApps: java.util.ArrayList<PredictedApp> = java.util.ArrayList(),
    val permissionsResult: java.util.HashMap<String, Int> = java.util.HashMap()
)
