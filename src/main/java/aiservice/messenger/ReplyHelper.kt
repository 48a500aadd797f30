/*
 * Builds reply Messages for a client Messenger and hands each one to handleDeadObjectException as
 * a ReplySender, only while the client's binder is alive. Errors go out with what -1 and tag 0,
 * and responses with what 1 and tag 2.
 */
package aiservice.messenger

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import app.error.ErrorInfo
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger

class ReplyHelper {

    fun sendError(
        messenger: Messenger,
        exception: Throwable,
        error: ErrorInfo,
    ) {
        if (Logger.DEBUG) Log.d(Logger.tag, "Reply error ${exception.message}")
        messenger?.let {
            if (it.binder.isBinderAlive) {
                handleDeadObjectException(
                    ReplySender(it,
                        Message.obtain(null, -1).apply {
                            // The Throwable is stored as a Serializable alongside the numeric
                            // error code and the localized message, so a client can read either
                            // one.
                            data = bundleOf(
                                "error" to exception,
                                "error_code" to error.errorCode.code,
                                "error_message" to error.message
                            )
                        }, 0))
            }
        }
    }

    fun sendResponse(messenger: Messenger, response: Bundle) {
        if (Logger.DEBUG) Log.d(Logger.tag, "replyToClient")
        messenger?.let {
            if (it.binder.isBinderAlive) {
                handleDeadObjectException(ReplySender(messenger, Message.obtain(null, 1).apply {
                    // The subclass's response Bundle is attached unchanged as the message data.
                    data = response
                }, 2))
            }
        }
    }
}
