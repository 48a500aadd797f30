package app.split

import android.util.Log
import app.logging.LogUtil
import app.models.config.FeatureType
import com.google.android.play.core.splitinstall.SplitInstallSessionState as SplitState

// Mode 0 applies a state update, any other mode reports a failed update.
internal class StateUpdateHandler(
    private val store: SplitInstallCoordinator,
    private val key: FeatureType,
    private val mode: Int
): Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 receives anything but a SplitState.
                val state = value as SplitState
                if (LogUtil.debugLogging) {
                    Log.d(LogUtil.getTag(), "state update for $key - $state")
                }
                SplitInstallCoordinator.handleStateUpdate(store, key, state)
            }
            else -> {
                val throwable = value as Throwable
                Log.e(LogUtil.getTag(), "state update failed: $throwable")
                // An install error's code is passed on; any other throwable gives code -8.
                SplitInstallCoordinator.handleStateUpdate(
                    store,
                    key,
                    SplitInstallCoordinator.toErrorState(throwable as? Exception)
                )
            }
        }
    }
}
