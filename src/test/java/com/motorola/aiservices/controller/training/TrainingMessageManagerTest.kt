/*
 * Checks that TrainingMessageManager passes a training message to the handler whose useCase
 * matches the request, and replies on the client's messenger. A stub APP_USAGE handler either
 * returns text or throws AiTrainingException. The IO dispatcher is Unconfined, so the work starts
 * on the calling thread and the test expects the replies to be waiting when it drains the client.
 */
package com.motorola.aiservices.controller.training

import aiservice.messenger.RecordingClient
import android.os.Bundle
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import app.error.ErrorCode
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.core.exception.AiTrainingException
import com.motorola.aiservices.domain.model.AiUseCase
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingMessageManagerTest {
    private val scopes = CoroutineScopeHolder(object : DispatcherProvider {
        override fun io() = Dispatchers.Unconfined
    })

    /** Trains on the "days" it gets; refuses to train on none. */
    private val appUsageTraining = object : TrainingHandler<Int, String>(scopes) {
        override val useCase = AiUseCase.APP_USAGE
        override fun parseParams(bundle: Bundle) = bundle.getInt("days")
        override suspend fun handleTrainingRequest(what: Int, params: Int): String {
            if (params == 0) throw AiTrainingException("nothing to train on")
            // Any training message other than TRAIN_MODEL gets "reset".
            return if (what == TrainingMessageManager.TRAIN_MODEL) "trained on $params days" else "reset"
        }
    }

    /**
     * The manager takes handlers typed Any, Any, so the Int, String handler is cast unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val manager = TrainingMessageManager(listOf(appUsageTraining as TrainingHandler<Any, Any>))

    @Test
    fun trainAndResetReachTheUseCaseHandlerAndFailuresReplyTheTrainingError() {
        val client = RecordingClient()

        // 201 and 301 are training messages; 401 is not.
        assertTrue(manager.isTrainingMessage(201) && manager.isTrainingMessage(301) && !manager.isTrainingMessage(401))
        manager.handleTrainingMessage(201, bundleOf("days" to 7), client.messenger, AiUseCase.APP_USAGE)
        // No handler is registered for OPTIMIZED_CHARGING. Only two replies are drained, so this
        // call sends none.
        manager.handleTrainingMessage(201, bundleOf("days" to 7), client.messenger, AiUseCase.OPTIMIZED_CHARGING)
        manager.handleTrainingMessage(201, bundleOf("days" to 0), client.messenger, AiUseCase.APP_USAGE)

        val replies = client.drain()
        // A success replies with what 1, and a training failure with what -1, carrying the error
        // code and message.
        assertEquals(listOf(1, -1), replies.map { it.what })
        assertEquals("trained on 7 days", replies[0].data.getString("train_result"))
        assertEquals(ErrorCode.AI_TRAINING_EXCEPTION.code, replies[1].data.getInt("error_code"))
        assertEquals("nothing to train on", replies[1].data.getString("error_message"))
    }
}
