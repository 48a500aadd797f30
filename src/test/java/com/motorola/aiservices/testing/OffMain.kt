package com.motorola.aiservices.testing

import kotlinx.coroutines.runBlocking
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Runs the suspending request off the test's (main) thread, as AiService's scope does. */
fun <T> offMain(block: suspend () -> T): T = try {
    Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)
} catch (e: ExecutionException) {
    throw e.cause!!
}
