package com.motorola.aiservices.core.log

import android.util.Log

/**
 * The service's one log tag, and whether debug lines are written (`adb shell setprop log.tag.AiServices DEBUG`).
 */
object Logger {
    @JvmStatic
    val tag: String = "AiServices"

    @JvmField
    val DEBUG: Boolean = Log.isLoggable(tag, Log.DEBUG)
}
