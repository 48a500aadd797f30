package com.motorola.aiservices.whisper.utils

import android.util.Log
import com.motorola.aiservices.core.log.Logger

/**
 * Inline, so the block can return non-locally. Timing uses wall-clock time.
 */
internal inline fun <T> timeExecutionInMillis(operationName: String, block: () -> T): T {
    val startTime = System.currentTimeMillis()
    val res = block()
    val endTime = System.currentTimeMillis()

    val elapsedTime = endTime - startTime
    // For example, 1234 ms formats as "1.23" in the default locale.
    val elapsedTimeInSeconds = String.format("%.2f", elapsedTime / 1000f)

    if (Logger.DEBUG) {
        Log.d(Logger.tag, "$operationName took ${elapsedTime}ms (${elapsedTimeInSeconds})")
    }

    return res
}
