package com.motorola.aiservices.platform

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.contextengine2.ChargingTracker
import app.contextengine2.ContextEngineService2
import app.coroutines.CoroutineScopeHolder
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The CONTEXT_ENGINE handler (ContextEngineService2): request bundle -> ContextEngineParams ->
 * ContextEngineManager -> reply. The manager that relays to the context engine
 * (ContextEngineManagerImpl on the mya client library) waits in pending/; here the engine's
 * answers come from the test.
 */
@RunWith(RobolectricTestRunner::class)
class ContextEngineHandlerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val replies = mutableListOf<Message>()
    private val client = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            replies.add(Message.obtain(msg))
        }
    })
    private val asked = mutableListOf<ContextEngineParams>()

    private val engine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContextEngineManager::class.java)) { _, method, args ->
        when (method.name) {
            "getSupportedContexts" -> ContextEngineResult(102).apply { responseMsgId = 104; contexts = arrayListOf("at_home", "driving") }
            "isLearningEnabled" -> {
                asked.add(args[0] as ContextEngineParams)
                ContextEngineResult(129).apply { responseMsgId = 130; isLearningEnabled = true }
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as ContextEngineManager

    private val handler = ContextEngineService2(app, engine, ChargingTracker(), CoroutineScopeHolder(object : DispatcherProvider {
        override fun io() = Dispatchers.Unconfined
    }))

    private fun send(what: Int, vararg extras: Pair<String, String>) {
        handler.handleMessage(Message.obtain(null, what).apply {
            replyTo = client
            extras.forEach { (k, v) -> data.putString(k, v) }
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun relaysRequestsWhenTheDeviceHasTheContextEngine() {
        shadowOf(app.packageManager).setSystemFeature("com.motorola.aiservices.maya", true)
        assertEquals("com.motorola.aiservice.CONTEXT_ENGINE", handler.intentAction)

        send(102)
        assertEquals(104, replies.last().what)
        assertEquals(arrayListOf("at_home", "driving"), replies.last().data.getStringArrayList("supported_contexts"))

        send(129, "client_id" to "c1", "mya_learning_type" to "places")
        assertEquals(130, replies.last().what)
        assertEquals(true, replies.last().data.getBoolean("is_learning_enabled_result"))
        assertEquals("c1", asked.single().clientId)
        assertEquals("places", asked.single().learningType)
        assertEquals("unknown", asked.single().contextRule)

        // an unknown request code is an error reply
        send(99)
        assertEquals(108, replies.last().what)
    }

    @Test
    fun withoutTheContextEngineEveryRequestIsAnError() {
        send(102)
        assertEquals(108, replies.single().what)
        assertEquals("Context Engine is unsupported", (replies.single().data.getSerializable("error") as Throwable).message)
    }
}
