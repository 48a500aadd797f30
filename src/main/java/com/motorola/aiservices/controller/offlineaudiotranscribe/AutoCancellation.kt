/*
 * Keeps at most one pending auto-cancel for a transcription request on a java.util.Timer, with a
 * delay chosen from the request's recording state. Each setTimerToAutoCancel call cancels the
 * earlier task before it schedules a new one, so only the latest stays armed, and cancel() disarms
 * it. When the delay runs out, the Timer thread calls the supplied callback with the request id,
 * finishedRecording, true and an InterruptedModelOperationException.
 */
package com.motorola.aiservices.controller.offlineaudiotranscribe

import android.util.Log
import com.motorola.aiservices.core.exception.InterruptedModelOperationException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import java.util.Timer
import java.util.TimerTask

class AutoCancellation {

    companion object {
        private const val MINUTE_1 = 60_000L
        private const val MINUTES_3 = 3
        private const val MINUTES_10 = 10
        private const val MINUTES_30 = 30
        private const val MINUTES_90 = 90
    }

    /**
     * This single Timer runs every task scheduled by the instance on its own background thread.
     */
    private val timer = Timer()
    private var autoCancelTask: TimerTask? = null

    /**
     * Branch order matters: the first two checks both require finishedRecording to be false, so a
     * finished request always gets the third branch. For example, isRecording=true with
     * finishedRecording=false gives 3 × 60,000 = 180,000 ms, and finishedRecording=true gives
     * 1,800,000 ms.
     */
    private fun calculateAutoCancelDelay(param: WhisperParams): Long {
        return when {
            isRecording(param) ->
                (MINUTES_3 * MINUTE_1).also {
                    Log.i(Logger.tag, "calculateAutoCancelDelay - recording: $MINUTES_3 min to auto-cancel")
                }

            isPaused(param) ->
                (MINUTES_90 * MINUTE_1).also {
                    Log.i(Logger.tag, "calculateAutoCancelDelay - paused: $MINUTES_90 min to auto-cancel")
                }

            param.finishedRecording ->
                (MINUTES_30 * MINUTE_1).also {
                    Log.i(Logger.tag, "calculateAutoCancelDelay - finishedRecording: $MINUTES_30 min to auto-cancel")
                }

            else ->
                (MINUTES_10 * MINUTE_1).also {
                    Log.i(Logger.tag, "calculateAutoCancelDelay - $MINUTES_10 min to auto-cancel")
                }
        }
    }

    private fun isRecording(param: WhisperParams) = param.isRecording && !param.finishedRecording

    private fun isPaused(param: WhisperParams) = !param.isRecording && !param.finishedRecording

    fun cancel() {
        if (Logger.DEBUG) Log.d(Logger.tag, "cancel")
        // TimerTask.cancel stops only that task and leaves the field set, so calling cancel()
        // again has no further effect.
        autoCancelTask?.cancel()
    }

    fun setTimerToAutoCancel(
        param: WhisperParams,
        cancelFunction: (String, Boolean, Boolean, Exception) -> Unit
    ) {
        if (Logger.DEBUG) Log.d(Logger.tag, "setTimerToAutoCancel - $param")
        // The older task is cancelled first so that a second request on this instance does not
        // also fire.
        autoCancelTask?.cancel()

        val delay = calculateAutoCancelDelay(param)
        // This local shadows the field, which is updated only after the task has been scheduled.
        val autoCancelTask = object : TimerTask() {
            override fun run() {
                Log.w(Logger.tag, "Transcription auto-canceled!")
                if (Logger.DEBUG) Log.d(Logger.tag, "cancelled request id: " + param.requestId)
                // The callback runs on the Timer's thread, not the caller's, so cancelFunction
                // must handle being called from another thread.
                cancelFunction(param.requestId, param.finishedRecording, true, InterruptedModelOperationException())
            }
        }

        timer.schedule(autoCancelTask, delay)
        this.autoCancelTask = autoCancelTask
    }
}
