/*
 * One app usage sample with battery level plus bluetooth and headset states.
 */
package app.usage.learning

data class AppUsageLearningData(
    val timestamp: Long,
    val packageName: String,
    val batteryLevel: Int,
    val bluetooth: Int,
    val headset: Int,
)
