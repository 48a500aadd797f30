package app.scheduler

import android.util.Log
import app.logging.LogUtil
import app.processing.Processor
import app.processing.Step
import app.models.config.ComputeHardware
import app.execution.ExecutionInfoRepository
import app.execution.data.ExecutionInfoRepositoryImpl
import app.collect2.NaturalOrder
import java.util.PriorityQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.network.Network
import org.koin.core.component.KoinComponent

class PriorityScheduler(dispatcherProvider: Network, executionInfoRepository: ExecutionInfoRepository) : Processor, KoinComponent {

    private val queue = PriorityQueue<Step>(NaturalOrder())

    private val lock = Mutex()

    private val dispatcherProvider = dispatcherProvider
    private val executionInfoRepository = executionInfoRepository

    var drainJob: Job? = null

    @Synchronized
    override suspend fun process(step: Step, idle: ComputeHardware?, preferredCompute: ComputeHardware?) {
        if (LogUtil.debugLogging) Log.d(LogUtil.getTag(), "offer - priority = ${step.getIndex()}")
        // The mutex guards the queue between callers and the drain loop.
        lock.withLock {
            queue.offer(step)
        }
        // One drain loop per scheduler: a new job starts only when none is active. A step offered
        // while a loop runs is picked up by that loop.
        if (drainJob == null || !drainJob!!.isActive) {
            // The fresh scope is not tied to the caller, so process returns after enqueueing
            // without waiting for the step to execute.
            drainJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                while (true) {
                    val nextStep: Step?
                    lock.withLock {
                        nextStep = queue.poll()
                    }
                    // The loop ends once the queue is empty; the next process call starts a new
                    // job.
                    nextStep ?: break
                    // Requires the repository to be ExecutionInfoRepositoryImpl; otherwise the
                    // cast throws and ends this drain job.
                    val repository = executionInfoRepository as ExecutionInfoRepositoryImpl
                    val useCase = nextStep.getModel()
                    val priority = repository.infoProvider.getInfo(useCase).priority
                    val highRunning = repository.highPriorityRunning
                    val mediumRunning = repository.mediumPriorityRunning
                    // HIGH waits until no other HIGH and no MEDIUM use case runs; MEDIUM runs when at most one MEDIUM
                    // runs or when it is already counted and no HIGH runs; any other priority runs at once
                    val canRun = if (priority == "HIGH") {
                        highRunning.filter { it != useCase }.isEmpty() && mediumRunning.isEmpty()
                    } else {
                        // && binds tighter than ||, giving: not MEDIUM, or (no HIGH running and
                        // already counted), or at most one MEDIUM running.
                        priority != "MEDIUM" || highRunning.isEmpty() && mediumRunning.contains(useCase) || mediumRunning.size <= 1
                    }
                    if (canRun) {
                        val startedUseCase = nextStep.getModel()
                        val startedRepository = executionInfoRepository as ExecutionInfoRepositoryImpl
                        // The use case is marked running before execute and unmarked after, so
                        // later admission checks see it. Priorities other than HIGH, MEDIUM and
                        // LOW are not tracked.
                        when (startedRepository.infoProvider.getInfo(startedUseCase).priority) {
                            "HIGH" -> startedRepository.highPriorityRunning.add(startedUseCase)
                            "MEDIUM" -> startedRepository.mediumPriorityRunning.add(startedUseCase)
                            "LOW" -> startedRepository.lowPriorityRunning.add(startedUseCase)
                        }
                        nextStep.execute()
                        val finishedUseCase = nextStep.getModel()
                        val finishedRepository = executionInfoRepository as ExecutionInfoRepositoryImpl
                        when (finishedRepository.infoProvider.getInfo(finishedUseCase).priority) {
                            "HIGH" -> finishedRepository.highPriorityRunning.remove(finishedUseCase)
                            "MEDIUM" -> finishedRepository.mediumPriorityRunning.remove(finishedUseCase)
                            "LOW" -> finishedRepository.lowPriorityRunning.remove(finishedUseCase)
                        }
                    } else {
                        // A step that cannot run yet goes back into the queue and is polled again.
                        queue.offer(nextStep)
                    }
                }
            }
        }
    }

}
