package com.motorola.aiservices.testing

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs the suspending request off the test's (main) thread, as AiService's scope does; the main
 * thread meanwhile serves its looper (service connections, broadcasts), as it does on a device.
 */
fun <T> offMain(block: suspend () -> T): T = try {
    val request = Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }
    val deadline = System.currentTimeMillis() + 120_000
    while (!request.isDone && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    request.get(0, TimeUnit.SECONDS)
} catch (e: ExecutionException) {
    throw e.cause!!
}
