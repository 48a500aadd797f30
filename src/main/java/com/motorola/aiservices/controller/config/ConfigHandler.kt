/*
 * Base for handlers that answer config requests for one AiUseCase over a Messenger. fulfillRequest
 * launches a coroutine on the holder's active scope, which calls the subclass's parseParams and
 * then handleConfigRequest. The result goes back as a message with what 1, stored under
 * "config_result". A BadParcelableException thrown by either step is sent back instead as a
 * message with what -1, carrying the exception, its error code and its message.
 */
package com.motorola.aiservices.controller.config

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.error.ErrorCode
import app.error.ErrorInfo
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import kotlinx.coroutines.launch

abstract class ConfigHandler<P, R>(
    private val scopeProvider: CoroutineScopeHolder,
) {
    abstract val useCase: AiUseCase

    abstract fun parseParams(bundle: Bundle): P

    abstract suspend fun handleConfigRequest(what: Int, params: P): R

    private fun reply(resultData: R, messenger: Messenger) {
        // Replies are skipped when the client's binder is dead, and a send that still fails is
        // passed to handleDeadObjectException.
        if (messenger.binder.isBinderAlive) {
            Message.obtain(null, 1).apply {
                data = bundleOf(CONFIG_RESULT_KEY to resultData)
                handleDeadObjectException { messenger.send(this) }
            }
        }
    }

    private fun replyError(messenger: Messenger, exception: Exception, error: ErrorInfo) {
        Log.i(Logger.tag, "replyError - $exception")
        if (messenger.binder.isBinderAlive) {
            Message.obtain(null, -1).apply {
                data = bundleOf("error" to exception,
                        "error_code" to error.errorCode.code,
                        "error_message" to error.message)
                handleDeadObjectException { messenger.send(this) }
            }
        }
    }

    fun fulfillRequest(what: Int, data: Bundle, messenger: Messenger) {
        scopeProvider.getActiveScope().launch {
            try {
                val params = parseParams(data)
                // The what code is passed through unchanged, so the subclass decides between set
                // and get behaviour.
                val result = handleConfigRequest(what, params)
                reply(result, messenger)
            } catch (e: BadParcelableException) {
                replyError(messenger, e, ErrorInfo(ErrorCode.BAD_PARCELABLE_EXCEPTION, e.message))
            }
        }
    }

    companion object {
        private const val CONFIG_RESULT_KEY = "config_result"
    }
}
