/*
 * Handles one dynamic-module message for a single feature: it replies with the module's
 * availability, starts or joins a module download, or cancels one. Configuration and analytics
 * come from the service's manager, and install state lives in the shared session manager of its
 * dynamicManager. That session manager allows one active use case at a time. A second download
 * request for the same use case joins its listeners, and a request for any other use case gets a
 * failed state at once. Download and cancel requests then bump a usage counter when the model has
 * reporting keys.
 */
package app.messaging

import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import analytics.ModelUsageReporter
import app.logging.LogUtil
import app.models.config.AvailabilityStatus
import app.models.config.FeatureType
import app.install.ModuleType
import app.modules.DownloadErrorCallback
import app.modules.ModuleReadyAction
import app.modules.ModuleStateListener
import app.modules.ModuleStatusReporter
import app.split.SplitInstallCoordinator
import app.split.StateUpdateHandler
import splitinstall.ConsumerAdapter
import splitinstall.SplitStateHolder
import splitinstall.SplitStateMapper
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.motorola.aiservices.domain.model.AiUseCase
import errors.InvalidStateException

/**
 * One instance serves one incoming message, and handle acts only on the messageType, useCase and
 * reply messenger given here.
 */
class DynamicMessageCoroutine(
    private val service: SecureMessageHandler<*, *>,
    private val messageType: Int,
    private val replyMessenger: Messenger,
    private val useCase: FeatureType,
) {

    /**
     * Handles the module status (101), download request (102)
     * and download cancellation (108) messages within this coroutine.
     */
    suspend fun handle() {
        val manager = service.manager
        val caller = replyMessenger

        if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "handleDynamicMessage - $useCase")

        // A messageType other than these three codes matches no branch, so it gets no reply and
        // changes no state.
        when (messageType) {
            ModuleType.MODULE_STATUS.code -> {
                if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "replyModuleStatus")
                val config = manager.modelConfigurations.configurationFor(useCase)
                val reply = Message.obtain(null, 50)
                // The first availability constant maps to 1, the second to 2 and the third to -1,
                // so an ordinal of 1 sends status 2. Any later constant throws
                // InvalidStateException(10) before a reply exists, so the client receives nothing.
                val status = when (config.availabilityStatus.ordinal) {
                    0 -> 1
                    1 -> 2
                    2 -> -1
                    else -> throw InvalidStateException(10)
                }
                reply.data = bundleOf("status" to status)
                caller.send(reply)
            }
            ModuleType.DOWNLOAD_MODULE.code -> {
                val analytics = manager.analyticsEventReporter
                val dm = manager.dynamicManager
                val config = manager.modelConfigurations.configurationFor(useCase)
                // An unavailable module gets a -50 reply naming the model and returns early. No
                // listener, subscription, install or analytics count is created for it.
                if (config.availabilityStatus == AvailabilityStatus.UNAVAILABLE) {
                    if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "replyUnavailableMessage")
                    val reply = Message.obtain(null, -50) // unavailable module error
                    reply.data = bundleOf("module" to useCase.modelName)
                    caller.send(reply)
                    return
                }
                Log.i(LogUtil.getTag(), "startDownloadingProtocol - $useCase")
                val callbackAdapter = ModuleStateListener(useCase, ModuleReadyAction(manager, caller))
                val errorCallback = DownloadErrorCallback(manager, caller, useCase)
                // Status updates from the adapter's channel go to the client, and errors go to
                // errorCallback. The subscription is stored in stateCache under the caller
                // messenger.
                val downloadSubscription = callbackAdapter.stateChannel.subscribe({
                    ModuleStatusReporter.sendDownloadStatusToClient(caller, it)
                }, errorCallback)
                manager.stateCache[caller] = downloadSubscription

                Log.i(LogUtil.getTag(), "requestInstall $useCase with listener: $callbackAdapter")
                val downloadedDynamicModules = dm.modelConfigurations.configurationFor(useCase).dynamicModules.map { it as String }
                val sm = dm.dynamicDataProvider
                // Only modules whose status from dynamicDataProvider equals 2 are added to the
                // install request.
                val modulesToInstall = downloadedDynamicModules.filter {
                    sm.getModuleStatus(it) == 2
                }
                val sessionManager = dm.sessionManager
                val activeUseCase = sessionManager.activeUseCase
                val listeners = sessionManager.listeners

                // With no active use case, this one claims the session and starts the install. If
                // the same use case is already installing, this request only adds its listener.
                // Any other use case is refused with a failed state.
                if (activeUseCase == null) {
                    // The use case is claimed before startInstall so that the failure listener's
                    // ownership check below matches it.
                    sessionManager.activeUseCase = useCase
                    listeners.add(callbackAdapter)

                    val requestBuilder = SplitInstallRequest.newBuilder()
                    for (moduleName in modulesToInstall) {
                        requestBuilder.addModule(moduleName)
                    }
                    val request = requestBuilder.build()
                    val installTask = sessionManager.splitManager.startInstall(request)

                    // Success listener on the install task, run on the main thread executor
                    val executor = TaskExecutors.MAIN_THREAD
                    installTask.addOnSuccessListener(executor) { sessionId ->
                        Log.i(LogUtil.getTag(), "installing ${sessionManager.activeUseCase} in session: $sessionId")
                    }
                    // No session started: the failure ends it as a failed state from the store would
                    installTask.addOnFailureListener(executor) { error ->
                        if (sessionManager.activeUseCase == useCase) {
                            // The guard drops the error when another use case has taken the
                            // session since this install started.
                            SplitInstallCoordinator.handleStateUpdate(sessionManager, useCase, SplitInstallCoordinator.toErrorState(error))
                        }
                    }

                    // A fresh holder is attached to the shared session listener, and a later
                    // cancel reads the session id of this install from it.
                    val stateHolder = SplitStateHolder()
                    val sessionListener = sessionManager.sessionListener
                    sessionListener.stateHolder = stateHolder

                    // Updates and errors both go to StateUpdateHandler, built with 0 and 1
                    // respectively, and the resulting subscription is kept as activeSession.
                    val onStateUpdate = StateUpdateHandler(sessionManager, useCase, 0)
                    val onStateError = StateUpdateHandler(sessionManager, useCase, 1)
                    val stateConsumer = ConsumerAdapter(onStateUpdate, 0)
                    val errorConsumer = ConsumerAdapter(onStateError, 1)
                    sessionManager.activeSession = stateHolder.callbacks.subscribe(stateConsumer, errorConsumer)
                } else if (activeUseCase == useCase) {
                    listeners.add(callbackAdapter)
                } else {
                    if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "replyFailedState")
                    val error = SplitInstallCoordinator.toErrorState(null)
                    // The failed state reaches only this request's adapter; the session that is
                    // already running and its listeners are left untouched.
                    callbackAdapter.onStateUpdate(SplitStateMapper.toModuleState(error))
                }

                // The request is counted on all three paths above, including the refused one. If
                // no AiUseCase shares the model name, reportingKeys returns null and nothing is
                // counted. The lock on usageEvent keeps concurrent handlers from interleaving
                // increments.
                val reportingKeys = reportingKeys()
                val eventName = reportingKeys?.requestDownloadKey
                if (eventName != null) {
                    val usageEvent = analytics.usageEvent
                    synchronized(usageEvent) {
                        usageEvent.incrementCounter(eventName)
                    }
                }
            }
            ModuleType.CANCEL_DOWNLOAD.code -> {
                val analytics = manager.analyticsEventReporter
                if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "cancelDownload - $useCase")
                val dm = manager.dynamicManager
                val sessionManager = dm.sessionManager
                if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "cancelInstall - $useCase")
                // Only the owning use case cancels, using the session id from the holder attached
                // at install start. A mismatch only logs a warning, but the cancel counter below
                // is still bumped.
                if (useCase == sessionManager.activeUseCase) {
                    val sessionListener = sessionManager.sessionListener
                    val sessionId = sessionListener.stateHolder.state.sessionId()
                    sessionManager.splitManager.cancelInstall(sessionId)
                } else {
                    val activeUseCase = sessionManager.activeUseCase
                    Log.w(LogUtil.getTag(), "request to cancel $useCase, but installing $activeUseCase")
                }
                val reportingKeys = reportingKeys()
                val eventName = reportingKeys?.cancelDownloadKey
                if (eventName != null) {
                    val usageEvent = analytics.usageEvent
                    synchronized(usageEvent) {
                        usageEvent.incrementCounter(eventName)
                    }
                }
            }
        }
    }

    /** The analytics keys of the use case of this feature's model name, if it has any. */
    private fun reportingKeys() =
        AiUseCase.entries.firstOrNull { it.modelName == useCase.modelName }?.let { ModelUsageReporter.findEvent(it) }
}
