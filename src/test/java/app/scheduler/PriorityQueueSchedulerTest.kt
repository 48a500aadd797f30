/*
 * Checks PriorityQueueRouter's ordering and that no offer is lost. Each job appends its name to
 * ran when it executes, and one can hold on gate so later offers queue behind it. With an
 * Unconfined io dispatcher the first offer runs on the calling thread and suspends at the gate;
 * completing the gate then drains the rest in ascending priority value. The second test uses
 * Dispatchers.IO and waits for each job before making the next offer.
 */
package app.scheduler

import com.motorola.aiservices.core.coroutines.DispatcherProvider
import aiservice.messenger.FakeDeviceProvider
import com.motorola.aiservices.data.repository.ModelExecutionInfoRepositoryImpl
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.priorityqueue.PriorityQueueExecutable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriorityQueueSchedulerTest {
    private val ran = mutableListOf<String>()
    private val gate = CompletableDeferred<Unit>()

    private fun job(name: String, priority: Int, waitForGate: Boolean = false) = object : PriorityQueueExecutable {
        override val priority = priority
        // The priority doubles as an index into AiUseCase.entries, so it must stay below the
        // number of entries; 9 is the largest used here.
        override val useCase = AiUseCase.entries[priority]
        override suspend fun execute() {
            ran += name
            if (waitForGate) gate.await()
        }
    }

    @Test
    fun waitingWorkRunsLowestPriorityValueFirst() = runBlocking {
        val queue = PriorityQueueRouter(object : DispatcherProvider {
            override fun io() = Dispatchers.Unconfined
        }, ModelExecutionInfoRepositoryImpl(GetModelConfigurations(FakeDeviceProvider())))

        // This job suspends at gate, so the three later offers only queue up, as ran holding just
        // "first" confirms.
        queue.offer(job("first", 5, waitForGate = true), HardwareComponent.CPU)
        queue.offer(job("low", 9), HardwareComponent.CPU)
        queue.offer(job("high", 1), HardwareComponent.CPU)
        queue.offer(job("middle", 4), HardwareComponent.CPU)
        assertEquals(listOf("first"), ran)

        // Completing the gate resumes "first" on this thread, and the drain then runs priorities
        // 1, 4, 9: high, middle, low.
        gate.complete(Unit)
        assertEquals(listOf("first", "high", "middle", "low"), ran)
    }

    @Test
    fun anOfferMadeWhileTheDrainFinishesStillRuns() = runBlocking {
        val queue = PriorityQueueRouter(object : DispatcherProvider {
            override fun io() = Dispatchers.IO
        }, ModelExecutionInfoRepositoryImpl(GetModelConfigurations(FakeDeviceProvider())))

        // each offer follows the previous one's run at once, as a caller's next request does
        repeat(2000) {
            val done = CompletableDeferred<Unit>()
            queue.offer(object : PriorityQueueExecutable {
                override val priority = 1
                override val useCase = AiUseCase.entries[1]
                override suspend fun execute() {
                    done.complete(Unit)
                }
            }, HardwareComponent.CPU)
            // Each offer must run within 5 seconds; 2000 back-to-back rounds make it likely that
            // an offer lands while the previous drain is ending.
            withTimeout(5000) { done.await() }
        }
    }
}
