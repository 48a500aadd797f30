/*
 * Routes each step to one of the per-hardware schedulers, one PriorityScheduler per
 * ComputeHardware value. process picks a hardware whose scheduler has no active drain job, trying
 * idle before preferredCompute and otherwise falling back to idle, and enqueueOn forwards the step
 * there with no preferred compute.
 */
package app.scheduler

import app.processing.Processor
import app.processing.Step
import app.models.config.ComputeHardware
import app.execution.ExecutionInfoRepository
import com.motorola.aiservices.core.coroutines.DispatcherProvider

class PriorityQueues(dispatcherProvider: DispatcherProvider, executionInfoRepository: ExecutionInfoRepository) : Processor {

    private val dispatcherProvider = dispatcherProvider
    private val executionInfoRepository = executionInfoRepository

    /**
     * Built once for every enum value, all sharing the same dispatcher provider and repository.
     */
    val queues: Map<ComputeHardware, PriorityScheduler> = ComputeHardware.values()
            .associateWith { PriorityScheduler(dispatcherProvider, executionInfoRepository) }

    override suspend fun process(step: Step, idle: ComputeHardware, preferredCompute: ComputeHardware?) {
        when {
            idle != null && queues[idle].let { it != null && it.drainJob?.isActive != true } -> enqueueOn(step, idle)
            preferredCompute != null && queues[preferredCompute].let { it != null && it.drainJob?.isActive != true } -> enqueueOn(step, preferredCompute)
            else -> enqueueOn(step, idle)
        }
    }

    suspend fun enqueueOn(step: Step, compute: ComputeHardware?) {
        if (compute != null) {
            queues[compute]?.process(step, compute, null)
        }
    }
}
