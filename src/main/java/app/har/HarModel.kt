package app.har

import ai.model.load.AiModel
import android.os.SystemClock
import kotlin.math.sqrt

/**
 * The HAR feature model: recognizes the activity from one window of accelerometer and gyroscope
 * samples, and reports the transitions between the activities of successive windows.
 *
 * The activity follows from how much the acceleration magnitude varies over the window (its
 * standard deviation, m/s²), with the mean rotation rate (rad/s) telling a device that is turned
 * in the hand from one lying still.
 */
class HarModel : AiModel {
    private var loaded = false

    /** The activity of the last window that gave a known activity; null before the first. */
    private var lastActivity: HarActivity? = null

    override fun isLoaded() = loaded

    override suspend fun load() {
        loaded = true
    }

    override fun release() {
        loaded = false
        lastActivity = null
    }

    fun performHAR(params: HarParams): HarActivity? {
        val acc = params.accelerometer
        val n = minOf(acc.xValues.size, acc.yValues.size, acc.zValues.size)
        if (n == 0) return HarActivity.UNKNOWN
        val magnitudes = DoubleArray(n) { i ->
            magnitude(acc.xValues[i], acc.yValues[i], acc.zValues[i])
        }
        val mean = magnitudes.average()
        val deviation = sqrt(magnitudes.sumOf { (it - mean) * (it - mean) } / n)
        val gyro = params.gyroscope
        val g = minOf(gyro.xValues.size, gyro.yValues.size, gyro.zValues.size)
        val rotation = if (g == 0) 0.0 else
            (0 until g).sumOf { magnitude(gyro.xValues[it], gyro.yValues[it], gyro.zValues[it]) } / g
        return when {
            deviation < STILL_MAX_DEVIATION && rotation < STILL_MAX_ROTATION -> HarActivity.STILL
            deviation < STILL_MAX_DEVIATION -> HarActivity.UNKNOWN
            deviation < WALKING_MAX_DEVIATION -> HarActivity.WALKING
            else -> HarActivity.RUNNING
        }
    }

    /**
     * Recognizes the window's activity and, when it differs from the last known one, gives an EXIT
     * event for the old activity (if any) and an ENTER event for the new one. Windows whose
     * activity is UNKNOWN are filtered out: they neither end nor start an activity.
     */
    fun sendData(params: HarParams): HarTransitionResult2? {
        val activity = performHAR(params) ?: return null
        val previous = lastActivity
        if (activity == HarActivity.UNKNOWN || activity == previous) {
            return HarTransitionResult2(emptyList())
        }
        val now = SystemClock.elapsedRealtimeNanos()
        val events = mutableListOf<TransitionEvent2>()
        if (previous != null) events.add(TransitionEvent2(previous, HarTransitionType.EXIT, now))
        events.add(TransitionEvent2(activity, HarTransitionType.ENTER, now))
        lastActivity = activity
        return HarTransitionResult2(events)
    }

    private fun magnitude(x: Float, y: Float, z: Float) =
        sqrt((x * x + y * y + z * z).toDouble())

    private companion object {
        const val STILL_MAX_DEVIATION = 0.5
        const val STILL_MAX_ROTATION = 0.5
        const val WALKING_MAX_DEVIATION = 4.0
    }
}
