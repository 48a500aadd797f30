/*
 * Calls MotAIServiceImpl's checkUrl as a remote client would, by writing a raw Binder transaction
 * to the binder that onBind returns. The phishing modules are installed before each test and Koin
 * is stopped after it. The test stores a whitelist and checks that a URL on the whitelisted domain
 * and one on another domain get different answers.
 */
package com.motorola.aiservices.controller.aidlservice

import android.content.Intent
import android.os.Parcel
import com.motorola.aiservices.safety.installFeatureModules
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.whitelist.WhitelistStore
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MotAIServiceJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = installFeatureModules(app, "phishing")

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's Application start its own.
        stopKoin()
    }

    /** IMotAIService.checkUrl, transaction 1, as a client's proxy sends it. */
    private fun checkUrl(url: String): Int {
        // A new service is built and bound for every call, so no binder is shared between checks.
        val binder = Robolectric.buildService(MotAIServiceImpl::class.java).create().get()
            .onBind(Intent("com.motorola.aiservices.IMotAIService"))
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // The stub checks this interface token before it reads the string argument.
        data.writeInterfaceToken("com.motorola.aiservices.IMotAIService")
        data.writeString(url)
        // Binder threads are not the main thread; the stub blocks its thread until it answers.
        Executors.newSingleThreadExecutor().submit { binder.transact(1, data, reply, 0) }.get(120, TimeUnit.SECONDS)
        // Rewinds the reply to its start. readException throws if the service wrote an exception,
        // so the int is read only from a normal reply.
        reply.setDataPosition(0)
        reply.readException()
        return reply.readInt()
    }

    @Test
    fun checkUrlAnswersOneForSafeAndZeroForPhishing() {
        // The stored entry and the first URL share the domain example-shop.org, while the second
        // URL is on other-shop.org.
        WhitelistStore(app).writeWhitelist(listOf("https://pay.example-shop.org"))
        // The placeholder model flags URLs starting with "0": the stored whitelist overrides it.
        assertEquals(1, checkUrl("http://0day.example-shop.org/checkout"))
        assertEquals(0, checkUrl("http://0day.other-shop.org/checkout"))
    }
}
