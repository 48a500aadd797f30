/*
 * Checks the phishing handler: URL prediction, the stored user whitelist, the built-in whitelist
 * (including redirect targets and .com.br domains), and rejection of bad input. Every request
 * wraps a PhishingParams under "url" and unpacks a PhishingResult from KEY_RESULT. The first test
 * depends on its order: an entry is put, read back, changes a later prediction, and is finally
 * removed so the list ends empty. Koin is stopped after each test.
 */
package com.motorola.aiservices.controller.phishing

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.phishing.model.PhishingParams
import com.motorola.aiservices.controller.phishing.model.PhishingResult
import com.motorola.aiservices.safety.installFeatureModules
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
    fun setUp() = installFeatureModules(app, "phishing")

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * A local helper with a 120-second timeout. Because Future.get wraps failures in
     * ExecutionException, the rejection test checks the cause.
     */
    private fun <T> offMain(block: suspend () -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)

    private val koin get() = GlobalContext.get()

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = koin.get<PhishingHandler>()

    private fun request(what: Int, url: String?, data: List<String>?): PhishingResult = offMain {
        val handler = handler()
        val params = handler.parseParams(bundleOf("url" to PhishingParams(url, data)))
        val reply: Bundle = handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
        // Sets the class loader before reading, so the Bundle can unmarshal PhishingResult.
        reply.classLoader = PhishingResult::class.java.classLoader
        @Suppress("DEPRECATION")
        reply.getParcelable<PhishingResult>(PhishingHandler.KEY_RESULT)!!
    }

    @Test
    fun predictsAndKeepsTheUserWhitelist() {
        // The placeholder model flags a URL whose cleaned text starts with "0".
        val url = "http://0wn3d-bank.example.net/verify?id=1"
        // A prediction reply has a null whitelist; only the whitelist requests fill it.
        val flagged = request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, url, null)
        assertEquals(false, flagged.isSafe)
        assertNull(flagged.whitelist)
        assertEquals(true, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "http://bank.example.net/verify", null).isSafe)

        // Put and get both answer the whole stored whitelist, here the single entry that was
        // added.
        assertEquals(listOf("https://www.example.net"), request(PhishingHandler.MSG_PUT_IN_WHITELIST, null, listOf("https://www.example.net")).whitelist)
        assertEquals(listOf("https://www.example.net"), request(PhishingHandler.MSG_GET_WHITELIST, null, null).whitelist)
        // A stored entry makes every URL of its main domain safe; a whitelist sent with the request is not used.
        assertEquals(true, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, url, null).isSafe)
        // The list sent with this request includes example.org, but the URL is still flagged,
        // because only stored entries count.
        assertEquals(false, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "http://0wn3d.example.org/", listOf("example.org")).isSafe)

        // Removing the only entry returns an empty list rather than null, and the following get
        // agrees.
        assertEquals(emptyList<String>(), request(PhishingHandler.MSG_REMOVE_FROM_WHITELIST, null, listOf("https://www.example.net")).whitelist)
        assertEquals(emptyList<String>(), request(PhishingHandler.MSG_GET_WHITELIST, null, null).whitelist)
    }

    @Test
    fun checksTheLinkBehindARedirectAndTheBrazilianSecondLevelDomain() {
        // The asset whitelist holds google.com: only the redirect target decides.
        assertEquals(false, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "https://www.google.com/url?q=http://0wn3d.example.org/&sa=D", null).isSafe)
        // The leading "0" would be flagged, but the host is under the whitelisted google.com, so
        // the URL is safe.
        assertEquals(true, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "https://0mail.google.com/inbox", null).isSafe)
        // uol.com.br is whitelisted as a whole, not com.br.
        assertEquals(true, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "http://0ferta.uol.com.br/x", null).isSafe)
        // loja.com.br is not whitelisted, and com.br alone does not count, so the leading "0"
        // makes this URL unsafe.
        assertEquals(false, request(PhishingHandler.MSG_RUN_PHISHING_PREDICTION, "http://0ferta.loja.com.br/x", null).isSafe)
    }

    @Test
    fun rejectsUnknownRequestsAndMissingParams() {
        val handler = handler()
        val params = handler.parseParams(bundleOf("url" to PhishingParams("http://a.example", null)))
        // Code 5 is refused inside handleRequest, and the error reaches here wrapped by the
        // executor.
        val unknown = runCatching { offMain { handler.handleRequest(5, params, Message.obtain()) } }.exceptionOrNull()
        assertTrue(unknown?.cause is IllegalArgumentException)
        // An empty Bundle has no "url" entry, so parseParams fails.
        assertTrue(runCatching { handler.parseParams(Bundle()) }.exceptionOrNull() is IllegalArgumentException)
    }
}
