/*
 * Runs dynamic-module installs for one use case at a time, using the session manager's
 * currentUseCase as the lock. requestInstall either joins the running install, replies failed, or
 * claims the slot. When it claims the slot, it starts a split install of the missing modules and
 * subscribes a fresh InstallStateHolder to StateUpdateHandler callbacks. cancelInstall and
 * isDownloading only act on the current use case, reading the holder's state and the manager's
 * currentStatus.
 */
package app.dynamic

import android.util.Log
import com.google.android.play.core.splitinstall.SplitInstallRequest as SplitRequest
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.installsession.RalleDexSessionUpdateListener
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import ralledex.RalleDexManager
import ralledex.StateUpdateHandler
import com.google.android.gms.tasks.TaskExecutors

class SplitDownloadManager (
    private val sessionManager: RalleDexManager,
    private val getModelConfigurations: GetModelConfigurations,
    private val dynamicDataProvider: DynamicDataProvider): DynamicDownloadManager {

    override fun requestInstall(
        useCase: AiUseCase,
        listener: RalleDexSessionUpdateListener
    ) {
        Log.i(Logger.tag, "requestInstall $useCase with listener: $listener")

        val modelConfig = getModelConfigurations(useCase)
        // Only modules the data provider reports as uninstalled go into the request.
        val modulesToDownload = dynamicDataProvider.getUninstalledModules(modelConfig)

        Log.i(Logger.tag, "requestInstall: $useCase - $modulesToDownload - $listener")
        Log.i(Logger.tag, "currentUseCase - ${sessionManager.currentUseCase}")
        val currentUseCase = sessionManager.currentUseCase
        val listeners = sessionManager.listeners
        // Three cases. With no current use case, a new install starts. With the same use case, the
        // listener joins the running install. With another use case, for example B requested while
        // A installs, B gets one failed state.
        if (currentUseCase != null) {
            // Same use case already in progress: follow its updates
            if (currentUseCase == useCase) {
                Log.i(Logger.tag, "case 2: adding state listener")
                listeners.add(listener)
                return
            }
            // Another use case is installing: answer with a failed state
            Log.i(Logger.tag, "case 3: reply failed")
            Log.i(Logger.tag, "replyFailedState")
            // The failed state carries a null error and is mapped to the domain type. The listener
            // is not added, so it gets no later updates.
            val failedState = RalleDexManager.createFailedState(null)
            listener.onStateUpdate(sessionManager.stateMapper.fromSplitState(failedState))
            return
        }

        Log.i(Logger.tag, "case 1: requesting download")
        Log.i(Logger.tag, "performRequest: $useCase - $modulesToDownload - $listener")
        // Claiming the slot before startInstall makes any further request take the early-return
        // branches while it stays set.
        sessionManager.currentUseCase = useCase
        Log.i(Logger.tag, "adding state listener")
        listeners.add(listener)

        val requestBuilder = SplitRequest.newBuilder()
        for (module in modulesToDownload) {
            requestBuilder.addModule(module)
        }
        val request = requestBuilder.build()
        val task = sessionManager.splitManager.startInstall(request)
        // Failure callbacks run on the main thread. The use-case check stops a late failure from
        // being dispatched after the slot moved to another use case.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { error ->
            Log.w(Logger.tag, "failed installing ${sessionManager.currentUseCase}", error)
            // No session started: the failure ends it as a failed state from the store would
            if (sessionManager.currentUseCase == useCase) {
                sessionManager.dispatchState(useCase, RalleDexManager.createFailedState(error))
            }
        }
        // On success, the session id is logged through CallbackLambda kind 1.
        task.addOnSuccessListener { CallbackLambda(sessionManager, 1)(it) }

        val stateHolder = InstallStateHolder()
        // Each request gets its own holder, which the session listener is given. cancelInstall
        // later reads the session id from this holder.
        sessionManager.sessionListener.stateHolder = stateHolder
        val onNextCallback = StateUpdateHandler(0, sessionManager, useCase)
        val onErrorCallback = StateUpdateHandler(1, sessionManager, useCase)
        // Subject items go to the kind-0 handler and stream errors to the kind-1 handler, both
        // bound to this manager and use case.
        val subscription = stateHolder.subject.subscribe({ onNextCallback(it) }, { onErrorCallback(it) })
        // The subscription is kept on the manager as pendingJob.
        sessionManager.pendingJob = subscription
    }

    override fun cancelInstall(useCase: AiUseCase) {
        Log.i(Logger.tag, "cancelInstall $useCase")
        Log.i(Logger.tag, "cancelInstall - $useCase")
        if (useCase == sessionManager.currentUseCase) {
            // Until a session update arrives, this reads the holder's default state.
            val sessionId = sessionManager.sessionListener.stateHolder.state.sessionId()
            sessionManager.splitManager.cancelInstall(sessionId)
        } else {
            Log.w(Logger.tag, "request to cancel $useCase, but installing ${sessionManager.currentUseCase}")
        }
    }

    override fun isDownloading(useCase: AiUseCase): Boolean {
        Log.i(
            Logger.tag,
            "isDownloading: $useCase? - currentUseCase: ${sessionManager.currentUseCase} - currentStatus: ${sessionManager.currentStatus}"
        )
        // Pending, downloading and installing sessions count as downloading
        val isDownloading = if (useCase == sessionManager.currentUseCase) {
            // Only pending, downloading, downloaded or installing count. If the current use case
            // is INSTALLED or FAILED, this returns false, and any other use case is always false.
            sessionManager.currentStatus == SplitInstallSessionStatus.DOWNLOADING ||
                sessionManager.currentStatus == SplitInstallSessionStatus.DOWNLOADED ||
                sessionManager.currentStatus == SplitInstallSessionStatus.INSTALLING ||
                sessionManager.currentStatus == SplitInstallSessionStatus.PENDING
        } else {
            false
        }
        Log.i(Logger.tag, "isDownloading $useCase: $isDownloading")
        return isDownloading
    }
}
