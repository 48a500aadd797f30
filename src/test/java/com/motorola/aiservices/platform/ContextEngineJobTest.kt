/*
 * Drives ContextEngineService2 the way a bound client would. Each test posts a request Message
 * whose replyTo is a Messenger on the main looper, then waits until that Messenger has collected a
 * reply. setUp builds ContextEngineService and registers its binder, so binding with the engine's
 * action reaches that instance. tearDown destroys it, disconnects every bound connection and
 * clears the LocalBroadcastManager singleton. request ties these together by idling the main
 * looper until a reply arrives.
 */
package com.motorola.aiservices.platform

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import androidx.work.Configuration
import androidx.work.WorkManager
import app.contextengine2.ContextEngineService2
import com.motorola.mya.engine.service.ContextEngineService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * CONTEXT_ENGINE: a request Message to ContextEngineService2 is relayed by ContextEngineManagerImpl
 * through the client library's ContextEngineApi to the context engine's ContextEngineService, and
 * the engine's answer comes back as the reply.
 */
@RunWith(RobolectricTestRunner::class)
class ContextEngineJobTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var engine: ServiceController<ContextEngineService>
    /**
     * The client handler fills this on the main looper, and request drains it in arrival order.
     */
    private val replies = mutableListOf<Message>()
    private val client = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Message.obtain(msg) keeps a copy, because the looper recycles the delivered Message
            // once handleMessage returns.
            replies.add(Message.obtain(msg))
        }
    })
    /** The handler as the Application's Koin registers it (app/di). */
    private val handler get() = GlobalContext.get().get<ContextEngineService2>()

    @Before
    fun setUp() {
        try {
            // With Runnable::run as the executor, WorkManager runs queued work on the thread that
            // hands it over instead of on a pool.
            WorkManager.initialize(app, Configuration.Builder().setExecutor(Runnable::run).build())
        } catch (alreadyInitialized: IllegalStateException) {
            // one WorkManager per test JVM
        }
        // With this feature on, requests reach the engine;
        // withoutTheContextEngineEveryRequestIsAnError turns it off to get the error reply.
        shadowOf(app.packageManager).setSystemFeature("com.motorola.aiservices.maya", true)
        // the engine serves only the aiservices package, which this app is
        shadowOf(app.packageManager).setNameForUid(Process.myUid(), "com.motorola.aiservices")
        // create() runs onCreate only; the service is never started, just reached through the
        // binder registered below.
        engine = Robolectric.buildService(ContextEngineService::class.java).create()
        val bind = Intent("com.motorola.mya.engine.action.BIND_CONTEXT_ENGINE").setPackage("com.motorola.aiservices")
        // Any bindService for an Intent equal to bind now connects straight to this instance's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, ContextEngineService::class.java), engine.get().onBind(bind)
        )
    }

    @After
    fun tearDown() {
        engine.destroy()
        // Each ServiceConnection still held by the shadow Application is told the service is gone,
        // as the system does when a bound service dies.
        for (connection in shadowOf(app).boundServiceConnections) {
            connection.onServiceDisconnected(ComponentName(app, ContextEngineService::class.java))
        }
        // the engine registers with LocalBroadcastManager, a process-wide singleton holding this
        // test's Application: the next test gets its own
        ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)
    }

    /**
     * Calls handleMessage directly on the test thread, then polls up to 300 times, idling the main
     * looper and sleeping 10 ms, about 3 seconds in all. The oldest reply is removed and returned;
     * with no reply, an AssertionError names the request.
     */
    private fun request(what: Int, vararg extras: Pair<String, String>): Message {
        handler.handleMessage(Message.obtain(null, what).apply {
            replyTo = client
            // No binder call fills in sendingUid here, so it is set by hand; setUp mapped this uid
            // to the aiservices package name.
            sendingUid = Process.myUid()
            extras.forEach { (k, v) -> data.putString(k, v) }
        })
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (replies.isNotEmpty()) return replies.removeAt(0)
            Thread.sleep(10)
        }
        throw AssertionError("no reply to $what")
    }

    @Test
    fun learningStateAndPersonaFromTheEngine() {
        val learning = request(129, "mya_learning_type" to "PROFILE_INFO")
        assertEquals(130, learning.what)
        // The default true means a missing key fails the assertion instead of passing as false.
        assertEquals(false, learning.data.getBoolean("is_learning_enabled_result", true))

        // The persona is written under current_persona_ plus the package key before the 131
        // request that reads it.
        app.getSharedPreferences("inference_engine", 0).edit()
            .putString("current_persona_com.motorola.aiservices", "commuter").commit()
        val persona = request(131, "persona_key" to "com.motorola.aiservices")
        assertEquals(132, persona.what)
        assertEquals("commuter", persona.data.getString("com.motorola.aiservices"))
    }

    @Test
    fun anUnknownLearningTypeIsAnError() {
        assertEquals(108, request(119, "mya_learning_type" to "NO_SUCH_LEARNING").what)
    }

    @Test
    fun withoutTheContextEngineEveryRequestIsAnError() {
        // The feature is switched off only after setUp has bound the engine, so the error comes
        // from the request itself.
        shadowOf(app.packageManager).setSystemFeature("com.motorola.aiservices.maya", false)
        val reply = request(102)
        assertEquals(108, reply.what)
        // The error travels in the reply's data as a Serializable Throwable under "error".
        assertEquals("Context Engine is unsupported", (reply.data.getSerializable("error") as Throwable).message)
    }
}
