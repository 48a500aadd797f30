/*
 * Routes each executable to one of a set of per-hardware-component schedulers, with one scheduler
 * created for every HardwareComponent value at construction. A caller's offer checks the primary
 * component's scheduler, then the fallback's, and hands the executable through enqueue to the
 * first one that is idle. If neither is idle, the executable is queued on the primary anyway, to
 * wait behind that scheduler's current drain. The map is filled once in init and only read
 * afterwards.
 */
package app.scheduler

import android.util.Log

import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.PriorityQueueExecutable
import com.motorola.aiservices.domain.repository.ModelExecutionInfoRepository

internal class PriorityQueueRouter(
    private val dispatcherProvider: DispatcherProvider,
    private val executionInfoRepository: ModelExecutionInfoRepository
) : AiPriorityQueue {

    private val queues = mutableMapOf<HardwareComponent, PriorityQueueScheduler>()

    init {
        HardwareComponent.values().toList().forEach { hardwareComponent ->
            queues[hardwareComponent] = PriorityQueueScheduler(dispatcherProvider, executionInfoRepository)
        }
    }

    private suspend fun enqueue(
        runnable: PriorityQueueExecutable,
        primaryComponent: HardwareComponent?
    ) {
        // With a null primary nothing is enqueued, so an offer whose primary and fallback are both
        // null returns without queueing the executable.
        primaryComponent?.let { primary ->
            if (Logger.DEBUG) Log.d(Logger.tag, "Enqueuing ${runnable.useCase} in ${primary.name} queue")
            queues[primary]?.offer(
                runnable = runnable,
                primaryComponent = primary
            )
        }
    }

    override fun isAvailable(
        preferredComponent: HardwareComponent
    ): Boolean {
        return queues[preferredComponent]?.isAvailable(
            preferredComponent = preferredComponent
        )?: false
    }

    override suspend fun offer(
        runnable: PriorityQueueExecutable,
        primaryComponent: HardwareComponent?,
        fallbackComponent: HardwareComponent?
    ) {
        primaryComponent?.let {
            if (isAvailable(primaryComponent)) {
                enqueue(runnable, primaryComponent)
                return
            }
        }

        fallbackComponent?.let {
            if (isAvailable(fallbackComponent)) {
                enqueue(runnable, fallbackComponent)
                return
            }
        }

        // Reached when no idle queue was found; for example, a busy primary with a null or busy
        // fallback queues on the primary's scheduler.
        enqueue(runnable, primaryComponent)
    }
}
