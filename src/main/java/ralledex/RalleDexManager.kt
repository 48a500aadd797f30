/*
 * Tracks a dynamic-feature install session for an AI use case on top of the Play Core
 * SplitInstallManager. SessionStateListener is registered with the split manager at construction.
 * dispatchState is then fed session states and forwards each mapped state to the registered
 * listeners. On a terminal status it clears the listeners, the pending job and the current use
 * case and status. A successful install also loads each installed module, records the use date and
 * refreshes split access through SplitCompat.
 */
package ralledex

import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.dynamicmanager.ui.ConfirmationActivity
import io.reactivex.disposables.Disposable
import app.dynamic.SessionStateMapper
import dynamicconfig.DynamicConfigStore
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.android.play.core.splitcompat.SplitCompat

class RalleDexManager(
    val splitManager: SplitInstallManager,
    private val loader: DynamicConfigStore,
    val stateMapper: SessionStateMapper,
    private val usageInfoRepository: ModelUsageInfoRepository,
    val sessionListener: SessionStateListener,
    private val context: Context
) {

    /**
     * Public list filled by callers; dispatchState notifies every entry and empties the list when
     * a session ends.
     */
    val listeners = ArrayList<RalleDexSessionUpdateListener>()
    /**
     * Subscription kept alive for the running session; it is disposed and dropped on a terminal
     * status.
     */
    var pendingJob: Disposable? = null

    var currentUseCase: AiUseCase? = null
    /**
     * Last status stored for currentUseCase by updateCurrentUseCaseStatus; it is reset to null
     * together with currentUseCase when a session ends.
     */
    var currentStatus: Int? = null

    init {
        splitManager.registerListener(sessionListener)
    }

    fun dispatchState(useCase: AiUseCase, state: SplitInstallSessionState) {
        Log.i(Logger.tag, "onStateUpdate for $useCase: $state")

        // Listeners receive every state, the terminal one included, because they are cleared only
        // further down.
        listeners.forEach { listener ->
            Log.i(Logger.tag, "Notifying $listener")
            listener.onStateUpdate(stateMapper.fromSplitState(state))
        }

        val status = state.status()
        // This runs before the terminal branch, so a finished session's status is stored and then
        // immediately reset to null.
        updateCurrentUseCaseStatus(useCase, status)

        // Statuses not listed below, for example DOWNLOADING or INSTALLING, stop after the
        // listener notification and status update above.
        when (status) {
            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                Log.i(Logger.tag, "isConfirmationDialogRequired: $state")
                Log.i(Logger.tag, "Starting Play Store confirmation dialog")

                val intent = Intent(context, ConfirmationActivity::class.java).apply {
                    // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context. The use
                    // case travels along as the "use_case" extra.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                    putExtra("use_case", useCase)
                }
                context.startActivity(intent)
            }

            // Every listed status ends the session, whether it succeeded or not.
            SplitInstallSessionStatus.CANCELED, SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.INSTALLED, SplitInstallSessionStatus.UNKNOWN -> {
                Log.i(Logger.tag, "isInstallationProcessFinished: $state")
                Log.i(Logger.tag, "finishInstallationProcess")

                listeners.clear()
                pendingJob?.let {
                    it.dispose()
                }
                pendingJob = null

                currentUseCase = null
                currentStatus = null

                if (status == SplitInstallSessionStatus.INSTALLED) {
                    Log.i(Logger.tag, "Installed successfully")

                    val modules = state.moduleNames()
                    modules.forEach { moduleName ->
                        loader.loadModule(moduleName!!)
                    }

                    usageInfoRepository.saveUseDate(useCase)

                    Log.i(Logger.tag, "updateSplits - Update app with new split APKs")
                    // Makes code and resources from the newly installed splits reachable through
                    // this context.
                    SplitCompat.install(context)
                }
            }
        }
    }

    private fun updateCurrentUseCaseStatus(useCase: AiUseCase, status: Int) {
        Log.i(Logger.tag, "updateCurrentUseCaseStatus - useCase: $useCase - currentUseCase: $currentUseCase")
        // Only the use case already marked as current gets its status stored; while currentUseCase
        // is null, nothing is recorded.
        if (useCase == currentUseCase) {
            Log.i(Logger.tag, "Updated $useCase to status $status")
            currentStatus = status
        }
    }

    companion object {
        /**
         * This builds a status-6 state, which dispatchState treats as terminal. The error code
         * comes from an SplitInstallException. Otherwise it is -8, so createFailedState(null)
         * yields code -8.
         */
        fun createFailedState(error: Exception?): SplitInstallSessionState {
            val installError = (error is SplitInstallException).let {
                if (it) {
                    error as SplitInstallException
                } else {
                    null
                }
            }

            return SplitInstallSessionState.create(
                -1,
                SplitInstallSessionStatus.FAILED,
                // -8 is the error code used when no install exception is available
                installError?.errorCode ?: -8,
                -1L,
                -1L,
                emptyList(),
                emptyList()
            )
        }
    }
}
