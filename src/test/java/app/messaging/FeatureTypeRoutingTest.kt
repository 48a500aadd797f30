/*
 * Exercises SecureMessageHandler's routing on the Application's Koin: replies for a served model
 * and an unavailable one, the per-uid request limit, status replies, the freeing of request slots
 * after unanswered failures, and the TalviLio training and suggestion path. EchoFeatureHandler is
 * a minimal subclass whose only work is upper-casing a string, so its replies show the routing
 * alone. handleMessage applies the caller check, while handleAllowedMessage goes past it.
 * RecordingClient collects the replies, which are either drained at once or polled with await for
 * handlers that answer from background coroutines.
 */
package app.messaging

import aiservice.messenger.RecordingClient
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.models.config.FeatureType
import com.motorola.aiservices.controller.talvilio.TalviLioHandler
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingData
import com.motorola.aiservices.controller.talvilio.model.TalviLioTrainingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import scope.ScopeProvider
import store.OrderedStore

/**
 * The older FeatureType handlers behind the caller check, on the Application's Koin: a model with
 * no AiUseCase of its name is served by its device configuration (assets device_config).
 */
@RunWith(RobolectricTestRunner::class)
class FeatureTypeRoutingTest {

    /** Upper-cases "text" for [featureType]; runs its requests where they are launched. */
    private class EchoFeatureHandler(val featureType: FeatureType) : SecureMessageHandler<String, String>(object : ScopeProvider {
        /**
         * An Unconfined scope starts each request on the calling thread, and handleRequest never
         * suspends here, so replies are ready to drain as soon as handleAllowedMessage returns.
         */
        override fun scope() = CoroutineScope(Dispatchers.Unconfined)
    }) {
        override val intentAction = "test"
        override fun resolveUseCase(what: Int) = featureType
        override fun parseParams(bundle: Bundle) = bundle.getString("text")!!
        override suspend fun handleRequest(what: Int, params: String) = params.uppercase()
        override fun buildResponse(params: String, result: String) = bundleOf("result" to result)
    }

    /**
     * Requests come from uid 10123 unless uid is given; OrderedStore's requestCounts is keyed by
     * this uid in these tests.
     */
    private fun message(what: Int, client: RecordingClient, data: Bundle = bundleOf("text" to "hi"), uid: Int = 10123) =
        Message.obtain(null, what).apply { replyTo = client.messenger; this.data = data; sendingUid = uid }

    /** Replies of the handlers' background coroutines. */
    private fun RecordingClient.await(n: Int): List<Message> {
        // Polls up to 600 times at 50 ms, about 30 seconds, and then returns whatever has arrived
        // instead of failing, so a short list shows up in the caller's assertion.
        repeat(600) { if (drain().size >= n) return replies; Thread.sleep(50) }
        return replies
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun availableModelIsServedUnavailableOneAnsweredMinus3AndAFullClientMinus2() {
        // talvilio has a device configuration entry; offlineaudiotranscribe has none.
        val recommendation = EchoFeatureHandler(FeatureType.APP_RECOMMENDATION)
        val transcribe = EchoFeatureHandler(FeatureType.OFFLINE_AUDIO_TRANSCRIBE)
        val client = RecordingClient()

        // The test process is not an accepted caller, so handleMessage throws SecurityException;
        // every later message goes through handleAllowedMessage.
        assertThrows(SecurityException::class.java) { recommendation.handleMessage(message(1, client)) }
        recommendation.handleAllowedMessage(message(1, client))
        transcribe.handleAllowedMessage(message(1, client))
        // Setting uid 10124's count to 30 makes its next request get -2, the reply for a client
        // with too many requests.
        GlobalContext.get().get<OrderedStore>().requestCounts[10124] = 30
        recommendation.handleAllowedMessage(message(1, client, uid = 10124))
        // 101 asks for model status: reply 50 with status 1 for the configured model and -1 for
        // the model without a device configuration entry.
        recommendation.handleAllowedMessage(message(101, client))
        transcribe.handleAllowedMessage(message(101, client))

        val replies = client.drain()
        // Replies arrive in call order: served 1, unavailable -3, full client -2, then the two
        // status replies.
        assertEquals(listOf(1, -3, -2, 50, 50), replies.map { it.what })
        assertEquals("HI", replies[0].data.getString("result"))
        assertEquals("offlineaudiotranscribe", replies[1].data.getString("module"))
        assertEquals(listOf(1, -1), replies.drop(3).map { it.data.getInt("status") })
    }

    @Test
    fun aRequestThatFailsOutsideTheAnsweredErrorsStillFreesItsSlot() {
        val recommendation = EchoFeatureHandler(FeatureType.APP_RECOMMENDATION)
        // no "text": parsing fails with a NullPointerException, which no reply answers
        recommendation.handleAllowedMessage(message(1, RecordingClient(), Bundle()))
        // The failed parse gets no reply, yet uid 10123's count is back at 0, so the slot the
        // request took was released.
        assertEquals(0, GlobalContext.get().get<OrderedStore>().requestCounts[10123])
    }

    @Test
    fun appRecommendationTrainingReachesItsTrainingHandlerAndSuggestionsComeFromTheModelLoadedAtStart() {
        val handler = GlobalContext.get().get<TalviLioHandler>()
        val client = RecordingClient()
        val rows = arrayListOf(TalviLioTrainingData(System.currentTimeMillis(), "com.example.mail", 1, 2, 126, 11, 14))

        // 201 carries the training rows under app_usage; single() fails if training produced more
        // or fewer than one reply.
        handler.handleAllowedMessage(message(201, client, Bundle().apply { putParcelableArrayList("app_usage", rows) }))
        val trained = client.await(1).single()
        handler.handleAllowedMessage(message(TalviLioHandler.EXECUTE_MODEL_SUGGESTIONS, client, bundleOf("key_day" to 1, "key_period" to 2)))
        val suggested = client.await(2)[1]

        assertEquals(listOf(1, 1), listOf(trained.what, suggested.what))
        // The reply bundle needs the class loader that knows TalviLioTrainingResult before
        // getParcelable can rebuild it.
        trained.data.classLoader = TalviLioTrainingResult::class.java.classLoader
        assertEquals(TalviLioTrainingResult(true), trained.data.getParcelable<TalviLioTrainingResult>("train_result"))
        // 1: the model's suggestions (0 when no model source is loaded under TalviLioKey)
        assertEquals(1, suggested.data.getInt(TalviLioHandler.KEY_TYPE_OF_SUGGESTIONS))
    }
}
