package ai.model.load

/**
 * Runs the action once the model's timeout passes after the last start (watchdog.ModelWatchdog).
 */
interface Watchdog {
    fun start(action: suspend () -> Unit)
}
