/*
 * Tests the step queue built by PriorityQueues. With Dispatchers.Unconfined, it checks that steps
 * offered while a gated step runs wait, then run by ascending index once the gate opens. With
 * Dispatchers.IO, it checks that every step offered by two concurrent callers, round after round,
 * still runs before a timeout. Each processor gets a dispatcher provider that returns the given
 * dispatcher, and a repository whose device config source returns one fixed GPU model config for
 * any feature type. Steps append their name to the shared ran list, may complete their own
 * deferred, and may suspend on the shared gate.
 */
package app.scheduler

import app.execution.data.ExecutionInfoRepositoryImpl
import app.models.config.AvailabilityStatus
import app.models.config.ComputeHardware
import app.models.config.FeatureType
import app.models.config.ModelConfig2
import app.processing.Step
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import config.DeviceConfigSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrioritySchedulerTest {
    private val ran = mutableListOf<String>()
    /**
     * Holds a gated step suspended inside execute, which keeps the queue busy until the test
     * completes the gate; JUnit makes a new instance per test, so each test gets an open gate.
     */
    private val gate = CompletableDeferred<Unit>()

    private fun processor(io: CoroutineDispatcher) = PriorityQueues(object : DispatcherProvider {
        override fun io() = io
    }, ExecutionInfoRepositoryImpl(object : DeviceConfigSource {
        override fun getDeviceConfig() = emptyList<Any>()
        override fun getModelConfig(featureType: FeatureType) = ModelConfig2(
            featureType, AvailabilityStatus.AVAILABLE, emptyList<Any>(), 31, 30, "LOW", true, 5, false,
            ComputeHardware.GPU, false, true
        )
        override fun isDevicePrc() = false
    }))

    /**
     * The step's model is FeatureType.values()[index], so index must be below the count of
     * FeatureType constants; the first test uses 9, so it needs at least ten. The name is recorded
     * before done completes, so a completed deferred means the step has started.
     */
    private fun step(name: String, index: Int, done: CompletableDeferred<Unit>? = null, waitForGate: Boolean = false) = object : Step {
        override val model = FeatureType.values()[index]
        override val index = index
        override suspend fun execute() {
            ran += name
            done?.complete(Unit)
            if (waitForGate) gate.await()
        }
    }

    @Test
    fun waitingStepsRunLowestIndexFirst() = runBlocking {
        // The first assertion expects only "first" to have run right after the four offers, which
        // depends on Unconfined letting work start in the calling thread and stop at the gate's
        // suspension.
        val processor = processor(Dispatchers.Unconfined)

        processor.process(step("first", 5, waitForGate = true), ComputeHardware.GPU, null)
        processor.process(step("low", 9), ComputeHardware.GPU, null)
        processor.process(step("high", 1), ComputeHardware.GPU, null)
        processor.process(step("middle", 4), ComputeHardware.GPU, null)
        assertEquals(listOf("first"), ran)

        // Resuming "first" frees the queue; the waiting steps were offered with indexes 9, 1, 4
        // and must run as 1 (high), 4 (middle), 9 (low).
        gate.complete(Unit)
        assertEquals(listOf("first", "high", "middle", "low"), ran)
    }

    @Test
    fun aStepOfferedWhileTheDrainFinishesStillRuns() = runBlocking {
        val processor = processor(Dispatchers.IO)

        // each step follows the previous one's run at once, as a runner's next request does; two
        // runners at a time, from other threads
        repeat(2000) {
            val done = List(2) { CompletableDeferred<Unit>() }
            // Each round launches two offers of index-1 steps on Default threads; each step
            // completes its own deferred, so a step that is never run makes withTimeout fail after
            // 5000 ms.
            done.map { launch(Dispatchers.Default) { processor.process(step("next", 1, it), ComputeHardware.GPU, null) } }
            withTimeout(5000) { done.awaitAll() }
        }
    }
}
