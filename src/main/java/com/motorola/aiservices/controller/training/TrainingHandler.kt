package com.motorola.aiservices.controller.training

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.error.ErrorCode
import app.error.ErrorInfo
import app.models.config.FeatureType
import com.motorola.aiservices.core.exception.AiResetException
import com.motorola.aiservices.core.exception.AiTrainingException
import com.motorola.aiservices.core.exception.handleDeadObjectException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import kotlinx.coroutines.launch

/**
 * Abstract class designated for the training message handling logic of a use case. To specialize
 * training for a use case, create a new class that inherits this with <P, R> set to the expected
 * parameter and result types.
 *
 * Handled actions:
 *
 * - train model       (TrainingMessageManager.TRAIN_MODEL)
 * - reset model       (TrainingMessageManager.RESET_MODEL)
 */
abstract class TrainingHandler<P, R>(
    private val scopeProvider: CoroutineScopeHolder
) {

    /** The use case it trains; a handler of the older generation names its feature type instead. */
    open val useCase: AiUseCase? get() = null
    open val featureType: FeatureType? get() = null
    abstract fun parseParams(bundle: Bundle): P

    abstract suspend fun handleTrainingRequest(what: Int, params: P): R

    /**
     * Sends the result as message code 1 under TRAIN_RESULT_KEY, but only if the client's binder
     * is still alive.
     */
    private fun reply(resultData: R, messenger: Messenger) {
        if (messenger.binder.isBinderAlive) {
            val msg = Message.obtain(null, 1)
            msg.data = bundleOf(
                TRAIN_RESULT_KEY to resultData
            )
            // The client can still die between the alive check and the send.
            handleDeadObjectException {
                messenger.send(msg)
            }
        }
    }

    private fun replyError(messenger: Messenger, exception: Exception, error: ErrorInfo) {
        Log.i(Logger.tag, "replyError - $exception")
        if (messenger.binder.isBinderAlive) {
            // Errors go out as message code -1, carrying the exception, its code and its message.
            val msg = Message.obtain(null, -1)
            msg.data = bundleOf(
                "error" to exception,
                "error_code" to error.errorCode.code,
                "error_message" to error.message
            )
            handleDeadObjectException {
                messenger.send(msg)
            }
        }
    }

    /**
     * Returns at once. Parsing, training and the reply run in a coroutine on the active scope.
     */
    fun fulfillRequest(
        what: Int,
        data: Bundle,
        messenger: Messenger
    ) {
        scopeProvider.getActiveScope().launch {
            try {
                // Parsing sits inside the try so that a bad bundle is reported as
                // BAD_PARCELABLE_EXCEPTION.
                val params = parseParams(data)
                val result = handleTrainingRequest(what, params)
                reply(result, messenger)
            } catch (e: BadParcelableException) {
                replyError(
                    messenger,
                    e,
                    ErrorInfo(ErrorCode.BAD_PARCELABLE_EXCEPTION, e.message)
                )
            } catch (e: AiTrainingException) {
                replyError(
                    messenger,
                    e,
                    ErrorInfo(ErrorCode.AI_TRAINING_EXCEPTION, e.message)
                )
            } catch (e: AiResetException) {
                replyError(messenger, e, ErrorInfo(ErrorCode.AI_RESET_EXCEPTION, e.message))
            }
        }
    }
    companion object {
        private const val TRAIN_RESULT_KEY = "train_result"
    }
}
