/*
 * Handles one dynamic-module message for a use case, chosen by the message code: 101 replies with
 * the module's status, 102 starts a download and streams its progress back, and 108 cancels an
 * install. All shared state lives in the DownloadProgressNotifier: the status use case, the
 * install manager, the disposables map keyed by messenger, and the usage counters. Each reply is
 * skipped, with a log, when the client's binder is no longer alive. Any other code only logs.
 */
package aiservice.messenger

import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import app.ralledex.DeferredTask
import app.ralledex.DownloadErrorCallback
import app.ralledex.InstallStateListener
import app.ralledex.DownloadProgressNotifier
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelStatus
import analytics.ModelUsageReporter

internal class DynamicMessageTask(
    private val manager: DownloadProgressNotifier,
    private val messageWhat: Int,
    private val messenger: Messenger,
    private val useCase: AiUseCase
) {
    fun run() {
        Log.i(Logger.tag, "handleDynamicMessage - $useCase")
        var event: String? = null
        // Code 101 replies with message code 50. The status is looked up only after the binder is
        // known to be alive.
        if (messageWhat == 101) {
            Log.i(Logger.tag, "replyModuleStatus")
            if (messenger.binder.isBinderAlive) {
                val msg = Message.obtain(null, 50)
                val status = manager.modelStatusUseCase.invoke(useCase)
                // Each status becomes an integer under "status"; for example, DOWNLOADING gives 3
                // and UNAVAILABLE gives -1. The when has no else branch, so a new ModelStatus
                // value stops this from compiling until it is mapped.
                msg.data = bundleOf("status" to when (status) {
                    ModelStatus.AVAILABLE -> 1
                    ModelStatus.DOWNLOADING -> 3
                    ModelStatus.UNAVAILABLE -> -1
                    ModelStatus.UNINSTALLED -> 2
                })
                handleDeadObjectException(ReplySender(messenger, msg, 7))
            } else Log.i(Logger.tag, "Couldn't send module status message because binder process has died")
        } else if (messageWhat == 102) {
            // An unavailable module gets a -50 message naming it, and no download starts.
            if (manager.modelStatusUseCase.invoke(useCase) == ModelStatus.UNAVAILABLE) {
                Log.i(Logger.tag, "replyUnavailableMessage")
                if (messenger.binder.isBinderAlive) {
                    val msg = Message.obtain(null, -50)
                    msg.data = bundleOf("module" to useCase.modelName)
                    handleDeadObjectException(ReplySender(messenger, msg, 8))
                } else Log.i(Logger.tag, "Couldn't send unavailable model message because binder process has died")
                return
            }
            Log.i(Logger.tag, "startDownloadingProtocol - $useCase")
            Log.i(Logger.tag, "registerModulesDownload - $useCase")
            // The listener and the error callback share this manager and messenger. The progress
            // subscription is made and stored before requestInstall is called.
            val stateListener = InstallStateListener(useCase, DeferredTask(0, manager, messenger))
            val onErrorHandler = DownloadErrorCallback(manager, messenger, useCase)
            val subscriber = stateListener.progressSubject.subscribe({
                Log.i(Logger.tag, "replyDownloadProgress: $it")
                manager.sendProgress(messenger, it)
            }, { onErrorHandler(it) })
            // Keyed by messenger, so a later download request from the same client replaces the
            // stored entry.
            manager.disposables[messenger] = subscriber
            manager.dynamicManager.requestInstall(useCase, stateListener)
            // event stays null unless findEvent knows this use case. Only then is the "dstr"
            // counter raised, inside a lock on usageEvent.
            if (ModelUsageReporter.findEvent(useCase) != null) event = "dstr"
            if (event != null) {
                val usageEvent = manager.analyticsEventReport.usageEvent
                synchronized(usageEvent) {
                    usageEvent.incrementCounter(event)
                }
            }
        } else if (messageWhat == 108) {
            Log.i(Logger.tag, "cancelDownload - $useCase")
            manager.dynamicManager.cancelInstall(useCase)
            // Cancels are counted the same way, under "cstr".
            if (ModelUsageReporter.findEvent(useCase) != null) event = "cstr"
            if (event != null) {
                val usageEvent = manager.analyticsEventReport.usageEvent
                synchronized(usageEvent) {
                    usageEvent.incrementCounter(event)
                }
            }
        }
    }
}
