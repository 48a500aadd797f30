package com.motorola.aiservices.core.extensions

import android.util.Log

import com.motorola.aiservices.core.log.Logger

/**
 * Conditionally logs a performance message to the console.
 * This function logs a message using [android.util.Log.w] with a tag of "AI-PERF" **only** if the build type is the performance variant.
 * This helps prevent unnecessary logging in other build types.
 *
 * @param before The start time of the operation.
 * @param after The end time of the operation.
 * @param desc A lambda function that provides the log message content.
 */
fun logPerf(before: Long, after: Long, desc: () -> String) {
    // desc is invoked only inside this branch, so building the message costs nothing when nothing
    // is logged. The duration is after - before, for example 1000 and 1250 give "… in 250 ms". The
    // unit is whatever the caller passed.
    if ("release".contentEquals("performance")) {
        android.util.Log.w("AI-PERF", "${desc.invoke()} in ${after - before} ms")
    }
}

/**
 * Runs [func] and conditionally logs its duration to the console.
 * This function logs a message using [android.util.Log.w] with a tag of "AI-PERF" **only** if the build type is the performance variant.
 * This helps prevent unnecessary logging in other build types.
 *
 * @param logString String describing the method to be logged
 * @param func A lambda function
 */
fun logPerf(logString: String, func: () -> Unit) {
    // In both branches func runs exactly once, so this condition never decides whether the work
    // happens.
    if ("release".contentEquals("performance")) {
        // Wall-clock time, so a clock change during func distorts the logged duration.
        val before = System.currentTimeMillis()
        func.invoke()
        android.util.Log.w(
            "AI-PERF",
            "$logString in ${System.currentTimeMillis() - before} ms"
        )
    } else {
        func.invoke()
    }
}

/**
 * Conditionally logs a debug message to the console.
 * This function logs a message using [android.util.Log.d] **only** if debug logging is enabled.
 * This helps prevent unnecessary logging in production builds.
 *
 * @param tag The tag to use for the log message. Defaults to a predefined tag.
 * @param desc A lambda function that provides the log message content.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun logD(tag: String = Logger.tag, crossinline desc: () -> String) {
    // Inlined with a crossinline lambda, so no lambda object is allocated and desc runs only when
    // DEBUG is on. crossinline forbids a return from the caller inside desc.
    if (Logger.DEBUG) {
        Log.d(tag, desc())
    }
}

/**
 * Logs an error message to the console.
 * This function logs a message using [android.util.Log.e] with the specified tag.
 *
 * @param tag The tag to use for the log message. Defaults to a predefined tag.
 * @param desc A lambda function that provides the log message content.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun logE(tag: String = Logger.tag, crossinline desc: () -> String) {
    // Not gated, so desc always runs, even in builds where DEBUG is off.
    Log.e(tag, desc())
}

/**
 * Logs an informational message to the console.
 * This function logs a message using [android.util.Log.i] with the specified tag.
 *
 * @param tag The tag to use for the log message. Defaults to a predefined tag.
 * @param desc A lambda function that provides the log message content.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun logI(tag: String = Logger.tag, crossinline desc: () -> String) {
    // Not gated, so desc always runs and info messages appear in every build.
    Log.i(tag, desc())
}

/**
 * Conditionally logs a verbose message to the console.
 * This function logs a message using [android.util.Log.v] **only** if debug logging is enabled.
 * This helps prevent unnecessary logging in production builds.
 *
 * @param tag The tag to use for the log message. Defaults to a predefined tag.
 * @param desc A lambda function that provides the log message content.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun logV(tag: String = Logger.tag, crossinline desc: () -> String) {
    // Same gating as logD. desc is skipped entirely when DEBUG is off.
    if (Logger.DEBUG) {
        Log.v(tag, desc())
    }
}

/**
 * Logs a warning message to the console.
 * This function logs a message using [android.util.Log.w] with the specified tag.
 *
 * @param tag The tag to use for the log message. Defaults to a predefined tag.
 * @param desc A lambda function that provides the log message content.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun logW(tag: String = Logger.tag, crossinline desc: () -> String) {
    // Not gated, so desc always runs whatever the build setting.
    Log.w(tag, desc())
}
