/*
 * Runs queued executables one at a time for a single hardware component, lowest priority value
 * first. offer adds the executable under the mutex and, when no drain coroutine is active,
 * launches one on the IO dispatcher that polls and runs items until the queue is empty. Each run
 * is bracketed by start and stop calls on the execution info repository, and an item the
 * repository refuses is put back for a later poll. isAvailable reports whether a drain is running,
 * whatever component is asked about.
 */
package app.scheduler

import android.util.Log

import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.PriorityQueueExecutable
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository

import java.util.PriorityQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.KoinComponent

internal class PriorityQueueScheduler(
    private val dispatcherProvider: DispatcherProvider,
    private val executionInfoRepository: ModelExecutionInfoRepository
) : AiPriorityQueue, KoinComponent {
    private val lock = Mutex()
    // Executables are ordered by their priority
    private val queue = PriorityQueue<PriorityQueueExecutable>(compareBy { it.priority })
    /**
     * Null or completed when no drain is running; it is written under the lock both when a drain
     * starts and when that drain empties the queue.
     */
    private var drainJob: Job? = null

    override fun isAvailable(
        preferredComponent: HardwareComponent
    ): Boolean {
        return drainJob?.isActive != true
    }

    override suspend fun offer(
        runnable: PriorityQueueExecutable,
        primaryComponent: HardwareComponent?,
        fallbackComponent: HardwareComponent?
    ) {
        if (Logger.DEBUG) Log.d(Logger.tag, "offer - priority = ${runnable.priority}")
        // The offer, the check and the start share the lock with the drain's last poll, which
        // clears drainJob: an offer made while a drain is finishing starts the next one.
        lock.withLock {
            queue.offer(runnable)
            if (drainJob?.isActive != true) {
                // The drain gets its own scope, so offer returns right after launching it and does
                // not wait for any execute call.
                drainJob = CoroutineScope(dispatcherProvider.io() + SupervisorJob()).launch {
                    var head = lock.withLock {
                        queue.poll()
                    }
                    while (head != null) {
                        if (executionInfoRepository.canExecuteNow(head.useCase)) {
                            executionInfoRepository.startUseCaseExecution(head.useCase)
                            try {
                                head.execute()
                            } finally {
                                // Runs even when execute throws, so the use case is not left
                                // marked as executing in the repository.
                                executionInfoRepository.stopUseCaseExecution(head.useCase)
                            }
                        } else {
                            lock.withLock { queue.offer(head) }
                        }

                        head = lock.withLock {
                            queue.poll().also { if (it == null) drainJob = null }
                        }
                    }
                }
            }
        }
    }
}
