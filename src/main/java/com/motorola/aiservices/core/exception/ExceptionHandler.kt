package com.motorola.aiservices.core.exception

import android.os.DeadObjectException
import android.util.Log

import com.motorola.aiservices.core.log.Logger

/**
 * Catches [DeadObjectException] when attempting to interact with an object (like a Binder) that is no longer alive.
 *
 * This function is useful for handling inter-process communication (IPC) calls where the remote process
 * on the other end of a Binder connection may have terminated unexpectedly. It wraps the IPC call
 * and catches the [DeadObjectException], preventing it from crashing the application and logging the error.
 *
 * @param sendIpcMessage A lambda function representing the IPC call to be executed.
 */
fun handleDeadObjectException(sendIpcMessage: () -> Unit) {
    try {
        // Only DeadObjectException is swallowed, and any other exception reaches the caller. The
        // function returns Unit, so the caller cannot tell whether the send happened.
        sendIpcMessage()
    } catch (e: DeadObjectException) {
        // The exception is logged through its toString(), so no stack trace is written.
        Log.e(Logger.tag, "Fail to send message, client app is no longer alive: $e")
    }
}
