/*
 * Tracks each client's download subscription and sends progress updates back over the client's
 * Messenger. disposables maps a Messenger to its subscription; DeferredTask with kind 0 disposes
 * and removes an entry. sendProgress packs a RalleDexResponse into a Bundle on a message with what
 * 51 and hands it to a ReplySender.
 */
package app.ralledex

import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.usecase.GetModelStatus
import com.motorola.aiservices.domain.model.AiUseCase
import aiservice.messenger.ReplySender
import analytics.ModelUsageReporter
import app.install.RalleDexResponse
import app.modulestate.ModuleStateMapper
import io.reactivex.disposables.Disposable
import aiservice.messenger.DynamicMessageTask
import java.util.LinkedHashMap

class DownloadProgressNotifier(
    val dynamicManager: DynamicDownloadManager,
    val modelStatusUseCase: GetModelStatus,
    val moduleStateMapper: ModuleStateMapper,
    val analyticsEventReport: ModelUsageReporter
) {

    /**
     * LinkedHashMap is not synchronized, so callers on several threads must coordinate their own
     * access.
     */
    val disposables = LinkedHashMap<Messenger, Disposable>()

    /**
     * Module messages 101, 102 and 108 of a client for one use case (DynamicMessageTask).
     */
    fun handleModuleRequest(what: Int, messenger: Messenger, useCase: AiUseCase) {
        // The task runs on the calling thread, since run() is called directly.
        DynamicMessageTask(this, what, messenger, useCase).run()
    }

    fun sendProgress(messenger: Messenger, response: RalleDexResponse<AiUseCase>) {
        // A dead client binder cannot receive the reply, so the update is dropped with a log line.
        if (messenger.binder.isBinderAlive) {
            val message = Message.obtain(null, 51)
            // download_status carries the response code, for example 61 while installing,
            // alongside the module name, both byte counts and the error code.
            val bundleOf = bundleOf(
                "module" to response.useCase.modelName,
                "download_status" to response.response,
                "total_bytes_to_download" to response.totalBytesToDownload,
                "bytes_downloaded" to response.bytesDownloaded,
                "error_code" to response.errorCode
            )
            message.data = bundleOf

            // The binder can still die between the alive check and the send, so the send goes
            // through handleDeadObjectException.
            handleDeadObjectException(ReplySender(messenger, message, 6))
        } else {
            Log.i(Logger.tag, "Couldn't send download progress message because binder process has died")
        }
    }
}
