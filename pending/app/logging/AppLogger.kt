/*
 * Gates calls by level: a call passes only when its level is at or above minLevel, which starts at
 * DEBUG, and debugLazy builds its message only after that check.
 */
package app.logging

class AppLogger {

    private var minLevel: LogLevel = LogLevel.DEBUG

    // Only the level filter remains; nothing is written out.
    fun log(lvl: LogLevel, msg: String) {
        if (minLevel <= lvl) {
        }
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun isEnabled(lvl: LogLevel): Boolean {
        return minLevel <= lvl
    }

    fun debugLazy(msg: () -> String) {
        if (isEnabled(LogLevel.DEBUG)) {
            log(LogLevel.DEBUG, msg())
        }
    }
}
