package logging

import android.util.Log

/**
 * The shape engine's logger: messages at or above [logLevel] (android.util.Log priorities) go to
 * the log under the tag given.
 */
class Logger2 private constructor() {
    var logLevel: Int = Log.INFO

    fun log(level: Int, tag: String, message: String) {
        if (level >= logLevel) {
            Log.println(level, tag, message)
        }
    }

    companion object {
        private val instance = Logger2()

        @JvmStatic
        fun getInstance(): Logger2 = instance
    }
}
