package app.recognition

import android.util.Pair
import app.manager.DortaNorException

/**
 * A shape engine: framed strokes in, the engine's type number and fitted points out.
 */
interface Recognizer {
    @Throws(DortaNorException::class)
    fun recognize(data: FloatArray, width: Int, height: Int): Pair<Int, FloatArray>?
}
