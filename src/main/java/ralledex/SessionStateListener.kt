/*
 * Receives Play Core install session updates and publishes each one through the shared
 * InstallStateHolder. It stores the update as the latest state before emitting it on the holder's
 * subject.
 */
package ralledex

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import app.dynamic.InstallStateHolder
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.SplitInstallSessionState

class SessionStateListener : SplitInstallStateUpdatedListener {

    /**
     * Must be assigned before the first update arrives.
     */
    lateinit var stateHolder: InstallStateHolder

    override fun onStateUpdate(state: SplitInstallSessionState) {
        Log.i(Logger.tag, "InstallSessionListener::onStateUpdate - $state")

        stateHolder.apply {
            this.state = state
            subject.onNext(state)
        }
    }
}
