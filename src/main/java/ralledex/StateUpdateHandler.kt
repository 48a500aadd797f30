package ralledex

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallSessionState

class StateUpdateHandler(
    private val type: Int,
    private val manager: RalleDexManager,
    private val useCase: AiUseCase
) : (Any) -> Unit {
    /**
     * With type 0, the value must be a SplitInstallSessionState. Any other type treats the value as a
     * Throwable. A mismatch throws ClassCastException.
     */
    override fun invoke(value: Any) {
        when (type) {
            0 -> {
                val state = value as SplitInstallSessionState
                Log.i(Logger.tag, "state update for $useCase - $state")
                manager.dispatchState(useCase, state)
            }

            else -> {
                val error = value as Throwable
                Log.e(Logger.tag, "state update failed: $error")
                // An install error is passed on; any other error leaves the failed state with code -8.
                val failedState = RalleDexManager.createFailedState(error as? SplitInstallException)
                manager.dispatchState(useCase, failedState)
            }
        }
    }
}
