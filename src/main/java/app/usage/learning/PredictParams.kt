package app.usage.learning

/**
 * The state of the device at the moment a prediction is asked for; these are the forest's
 * features beside the hour, which is taken from timestamp.
 */
data class PredictParams(
    val timestamp: Long,
    val batteryLevel: Int,
    val bluetooth: Int,
    val headset: Int,
)
