package app.scheduler

import android.util.Log
import app.logging.LogUtil
import app.processing.Processor
import app.processing.Step
import app.models.config.ComputeHardware
import app.execution.ExecutionInfoRepository
import app.execution.data.ExecutionInfoRepositoryImpl
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import org.koin.core.component.KoinComponent

class PriorityScheduler(dispatcherProvider: DispatcherProvider, executionInfoRepository: ExecutionInfoRepository) : Processor, KoinComponent {

    private val queue = PriorityQueue<Step>(compareBy { it.index })

    private val lock = Mutex()

    private val dispatcherProvider = dispatcherProvider
    private val executionInfoRepository = executionInfoRepository

    var drainJob: Job? = null

    override suspend fun process(step: Step, idle: ComputeHardware, preferredCompute: ComputeHardware?) {
        if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "offer - priority = ${step.index}")
        // The mutex guards the queue between callers and the drain loop. The offer, the check and
        // the start share it with the drain's last poll, which clears drainJob: a step offered
        // while a loop finishes starts the next one.
        lock.withLock {
            queue.offer(step)
            // One drain loop per scheduler: a new job starts only when none is active. A step offered
            // while a loop runs is picked up by that loop.
            if (drainJob == null || !drainJob!!.isActive) {
            // The fresh scope is not tied to the caller, so process returns after enqueueing
            // without waiting for the step to execute.
            drainJob = CoroutineScope(dispatcherProvider.io() + SupervisorJob()).launch {
                while (true) {
                    val nextStep: Step?
                    lock.withLock {
                        nextStep = queue.poll()
                        if (nextStep == null) drainJob = null
                    }
                    // The loop ends once the queue is empty; the next process call starts a new
                    // job.
                    nextStep ?: break
                    // Requires the repository to be ExecutionInfoRepositoryImpl; otherwise the
                    // cast throws and ends this drain job.
                    val repository = executionInfoRepository as ExecutionInfoRepositoryImpl
                    val useCase = nextStep.model
                    val priority = repository.infoProvider.getModelConfig(useCase).memoryUsage
                    val highRunning = repository.highPriorityRunning
                    val mediumRunning = repository.mediumPriorityRunning
                    // HIGH waits until no other HIGH and no MEDIUM use case runs; MEDIUM runs when at most one MEDIUM
                    // runs or when it is already counted and no HIGH runs; any other priority runs at once
                    val startedUseCase = nextStep.model
                    val startedRepository = executionInfoRepository as ExecutionInfoRepositoryImpl
                    // The check and the mark run under the repository's monitor, shared by every
                    // scheduler using this repository.
                    val canRun = synchronized(startedRepository) {
                        val admitted = if (priority == "HIGH") {
                            highRunning.filter { it != useCase }.isEmpty() && mediumRunning.isEmpty()
                        } else {
                            // && binds tighter than ||, giving: not MEDIUM, or (no HIGH running and
                            // already counted), or at most one MEDIUM running.
                            priority != "MEDIUM" || highRunning.isEmpty() && mediumRunning.contains(useCase) || mediumRunning.size <= 1
                        }
                        if (admitted) {
                            // The use case is marked running before execute and unmarked after, so
                            // later admission checks see it. Priorities other than HIGH, MEDIUM and
                            // LOW are not tracked.
                            when (priority) {
                                "HIGH" -> startedRepository.highPriorityRunning.add(startedUseCase)
                                "MEDIUM" -> startedRepository.mediumPriorityRunning.add(startedUseCase)
                                "LOW" -> startedRepository.lowPriorityRunning.add(startedUseCase)
                            }
                        }
                        admitted
                    }
                    if (canRun) {
                        try {
                            nextStep.execute()
                        } finally {
                            val finishedUseCase = nextStep.model
                            val finishedRepository = executionInfoRepository as ExecutionInfoRepositoryImpl
                            val finishedPriority = finishedRepository.infoProvider.getModelConfig(finishedUseCase).memoryUsage
                            synchronized(finishedRepository) {
                                when (finishedPriority) {
                                    "HIGH" -> finishedRepository.highPriorityRunning.remove(finishedUseCase)
                                    "MEDIUM" -> finishedRepository.mediumPriorityRunning.remove(finishedUseCase)
                                    "LOW" -> finishedRepository.lowPriorityRunning.remove(finishedUseCase)
                                }
                            }
                        }
                    } else {
                        // A step that cannot run yet goes back into the queue and is polled again.
                        lock.withLock { queue.offer(nextStep) }
                    }
                }
            }
            }
        }
    }

}
