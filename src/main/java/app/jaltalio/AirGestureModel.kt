package app.jaltalio

import kotlin.math.abs

/**
 * The air-gesture model: tells a hand swipe from the samples of one gesture. Each sample holds the
 * hand's position as its first two values (x grows to the right, y grows downwards); the gesture
 * is the direction of the largest movement from the first sample to the last.
 *
 * Ids: 0 no gesture (movement below [MIN_TRAVEL] or fewer than two samples), 1 swipe right,
 * 2 swipe left, 3 swipe down, 4 swipe up.
 */
class AirGestureModel : AirGestureRecognizer {
    private var loaded = false

    override fun isLoaded() = loaded

    override suspend fun load() {
        loaded = true
    }

    override fun release() {
        loaded = false
    }

    override fun performJaltaLio(airGesturePointList: java.util.ArrayList<*>): Int {
        val points = airGesturePointList.map { sample -> (sample as List<*>).map { (it as Number).toInt() } }
            .filter { it.size >= 2 }
        if (points.size < 2) return NONE
        val dx = points.last()[0] - points.first()[0]
        val dy = points.last()[1] - points.first()[1]
        return when {
            maxOf(abs(dx), abs(dy)) < MIN_TRAVEL -> NONE
            abs(dx) >= abs(dy) -> if (dx > 0) RIGHT else LEFT
            else -> if (dy > 0) DOWN else UP
        }
    }

    private companion object {
        const val MIN_TRAVEL = 10
        const val NONE = 0
        const val RIGHT = 1
        const val LEFT = 2
        const val DOWN = 3
        const val UP = 4
    }
}
