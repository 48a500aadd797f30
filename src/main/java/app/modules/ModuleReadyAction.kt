package app.modules

import android.os.Messenger
import android.util.Log
import app.logging.LogUtil

/**
 * Run by ModuleStateListener when the module's install ends (installed or failed): the client's
 * progress subscription is disposed and dropped from the reporter.
 */
class ModuleReadyAction(
    private val reporter: ModuleStatusReporter,
    private val messenger: Messenger
) : () -> Unit {

    override fun invoke() {
        Log.i(LogUtil.getTag(), "removeDisposable")
        reporter.stateCache.remove(messenger)?.dispose()
    }
}
