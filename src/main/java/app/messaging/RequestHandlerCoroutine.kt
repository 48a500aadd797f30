/*
 * Runs one client request: the service parses the bundle, handles the request code and builds the
 * response, which is sent back through the reply messenger. Argument errors produce a -1 reply
 * carrying the exception, model error codes produce a -4 reply with the code, and a dead client is
 * only logged. Whatever the outcome, the finally block then lowers that client's request count in
 * the overload controller.
 */
package app.messaging

import ai.model.ErrorCodeException
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import app.logging.LogUtil

class RequestHandlerCoroutine<P, R>(
    private val service: SecureMessageHandler<P, R>,
    private val data: Bundle,
    private val requestCode: Int,
    private val clientName: String,
    private val replyMessenger: Messenger,
    private val clientId: Int,
) {

    /**
     * Parses the request, runs the handler, replies to the client
     * and then releases one of the client's overload slots.
     */
    suspend fun handle() {
        // A DeadObjectException thrown by the error sends in the catch blocks below is not caught
        // by the sibling catch, so it propagates after the finally block, like any other exception
        // type.
        try {
            val params = service.parseParams(data)

            val result = service.handleRequest(requestCode, params)

            val responseData = service.buildResponse(params, result)
            MessengerHelper.reply(replyMessenger, responseData)
        } catch (e: IllegalArgumentException) {
            if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "Error processing request: ${e.localizedMessage}")
            if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "Reply error")
            val msg = Message.obtain(null, -1)
            msg.data = bundleOf("error" to e)
            replyMessenger.send(msg)
        } catch (e: ErrorCodeException) {
            if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "Model Internal Error - ${e.errorCode}")
            if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "replyInternalError")
            val msg = Message.obtain(null, -4)
            msg.data = bundleOf("error_code" to e.errorCode)
            replyMessenger.send(msg)
        } catch (e: DeadObjectException) {
            // No reply is attempted, because the client's messenger can no longer receive.
            Log.e(LogUtil.getTag(), "Error - client is dead! - $e")
        } finally {
            // Locking the controller makes the read and write of the count one step against other
            // handlers that finish at the same time.
            val overloadController = service.overloadController
            // Runs after a reply or any error. A missing count is treated as 1, so an absent
            // entry ends at 0 and 3 becomes 2.
            synchronized(overloadController) {
                val count = overloadController.requestCounts[clientId] ?: 1
                overloadController.requestCounts[clientId] = count - 1
            }
        }
    }
}
