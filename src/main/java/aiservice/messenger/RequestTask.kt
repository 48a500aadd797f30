package aiservice.messenger

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.motorola.aiservices.domain.model.AiUseCase

internal class RequestTask<P, R>(
    private val messageWhat: Int,
    private val replyTo: Messenger,
    private val data: Bundle,
    private val sendingUid: Int,
    private val handler: AiRequestHandler<P, R>,
    private val action: String
) {
    suspend fun run() {
        // The message is rebuilt from the task's own fields, so handleRequest sees the original
        // what, replyTo, data and sendingUid.
        val msg = Message().apply {
            what = messageWhat
            replyTo = this@RequestTask.replyTo
            data = this@RequestTask.data
            sendingUid = this@RequestTask.sendingUid
        }
        try {
            val req = handler.parseParams(data)
            val useCase = handler.resolveUseCase(messageWhat)
            // Memory is checked before handleRequest, so a use case without enough RAM never
            // starts; the OutOfMemoryError is answered by handleException like an exception.
            if (!handler.memoryInfoProvider.hasEnoughMemory(useCase)) {
                throw OutOfMemoryError("Not enough RAM to execute the feature")
            }
            val result = handler.handleRequest(messageWhat, req, msg)
            // WHISPER's transcriptions (what 1 and 10) get no reply from this task: their handleRequest
            // result is a placeholder and WHISPER's own path answers later. Its languages (what 2) do.
            if (useCase != AiUseCase.WHISPER || messageWhat == 2) {
                StringBuilder().append("Reply to client for ").append(action)
                val responder = handler.responder
                val resultBundle = handler.buildResponse(req, result)
                responder.sendResponse(this@RequestTask.replyTo, resultBundle)
            }
        } catch (e: Exception) {
            handler.handleException(e, replyTo)
        } catch (e: OutOfMemoryError) {
            handler.handleException(e, replyTo)
        }
        // Runs after success or a caught exception or OutOfMemoryError and takes one from the count
        // for sendingUid. A missing entry counts as 1, so it ends at 0.
        val overloadController = handler.overloadController
        synchronized(overloadController) {
            val current = overloadController.requestCounts[sendingUid] ?: 1
            overloadController.requestCounts[sendingUid] = current - 1
        }
    }
}
