package com.motorola.aiservices.controller.phishing

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.controller.phishing.mapper.PhishingParamsMapper
import com.motorola.aiservices.controller.phishing.mapper.PhishingResultMapper
import com.motorola.aiservices.controller.phishing.model.PhishingParams
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.controller.phishing.model.PhishingResult
import com.motorola.aiservices.core.coroutines.DefaultDispatcherProvider
import com.motorola.aiservices.safety.startSafetyKoin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhishingJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startSafetyKoin(app)

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T> offMain(block: suspend () -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)

    private val koin get() = GlobalContext.get()

    private fun handler() = PhishingHandler(
        PhishingImpl(koin.get(), koin.get(), koin.get(), koin.get(), PhishingParamsMapper(), PhishingResultMapper()),
        PhishingParser(),
        CoroutineScopeHolder(DefaultDispatcherProvider()),
    )

    private fun request(what: Int, url: String?, data: List<String>?): PhishingResult = offMain {
        val handler = handler()
        val params = handler.parseParams(bundleOf("url" to PhishingParams(url, data)))
        val reply: Bundle = handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
        reply.classLoader = PhishingResult::class.java.classLoader
        @Suppress("DEPRECATION")
        reply.getParcelable<PhishingResult>(PhishingHandler.KEY_RESULT)!!
    }

    @Test
    fun predictsAndKeepsTheUserWhitelist() {
        // The asset whitelist passes a known domain without running the model.
        val known = request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "https://mail.google.com/inbox", null)
        assertEquals(true, known.isSafe)
        assertNull(known.whitelist)

        val url = "http://login-update.example-bank.net/verify?id=1"
        assertTrue(request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, url, null).isSafe != null)

        assertEquals(listOf("example-bank.net"), request(PhishingHandler.MSG_PUT_IN_WHITELIST, null, listOf("example-bank.net")).whitelist)
        assertEquals(listOf("example-bank.net"), request(PhishingHandler.MSG_GET_WHITELIST, null, null).whitelist)
        // A stored entry makes every URL of that main domain safe.
        assertEquals(true, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "https://shop.example-bank.net/x", null).isSafe)

        assertEquals(emptyList<String>(), request(PhishingHandler.MSG_REMOVE_FROM_WHITELIST, null, listOf("example-bank.net")).whitelist)
        assertEquals(emptyList<String>(), request(PhishingHandler.MSG_GET_WHITELIST, null, null).whitelist)
    }
}
