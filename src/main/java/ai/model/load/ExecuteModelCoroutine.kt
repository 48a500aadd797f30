package ai.model.load

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Executes the model process with conflict resolution.
 *
 * Flow:
 * 1. Identifies competing models via [ModelConflictInfoProvider]
 * 2. Releases conflicting models to make room
 * 3. Acquires mutex lock for thread-safe execution
 * 4. Prepares the model on the dispatcher: saves init time, starts watchdog, loads if needed
 * 5. Starts memory monitoring
 * 6. Invokes [process]
 * 7. Stops memory monitoring and saves usage metrics
 */
suspend fun <P, Q, R> ModelConflictLoader<P, Q, R>.executeModelCoroutine(
    input: P,
    parameters: Q
): R = coroutineScope {
    val competing = lazyConflictInfoProvider.value.getCompetingModels(useCaseMapper.toUseCase(aiUseCase))
    if (Logger.DEBUG) Log.d(Logger.tag, "Executing $aiUseCase - releasing $competing")

    // Release conflicting models first so we have room.
    lazyMemoryReleaser.value.release(competing.filterNotNull(), true)

    // The mutex keeps loading and processing from overlapping performReleaseCoroutine and
    // releaseModelCoroutine.
    mutex.withLock {
        withContext(dispatcher) {
            // Write model last init time
            lazyTimeoutRepository.value.saveModelInitTime(useCaseMapper.toUseCase(aiUseCase))

            watchdog.start { UnloadWrapperLambda(this@executeModelCoroutine)() }
            val model: AiModel? = findModel()
            if (Logger.DEBUG) Log.d(Logger.tag, "model $aiUseCase isLoaded=${model?.isLoaded()}")
            // A null model skips loading, but process still runs. A model that is already loaded
            // is reused as is.
            if (model != null && !model.isLoaded()) {
                "Load model ${javaClass.simpleName}"
                watchdog.start { UnloadWrapperLambda(this@executeModelCoroutine)() }
                if (Logger.DEBUG) Log.d(Logger.tag, "Loading model $aiUseCase")
                "Loading model ${javaClass.simpleName}"
                model.load()
            }
        }

        if (Logger.DEBUG) Log.d(Logger.tag, "Execute $aiUseCase")

        // Start memory monitoring
        val monitor = lazyMemoryMonitor.value
        if (Logger.DEBUG) Log.d(Logger.tag, "startMonitoring")
        // Monitoring starts before process, so the recorded peak covers inference.
        monitor.monitorJob = monitor.scope.launch { MemoryMonitorLoop(monitor).run() }

        // The use date is saved before process, so it is recorded even if process throws.
        lazyUsageInfoRepository.value.saveUseDate(useCaseMapper.toUseCase(aiUseCase))

        val result = process(input, parameters)

        // Stop monitoring and record peak memory usage (in MB)
        if (Logger.DEBUG) Log.d(Logger.tag, "stopMonitoring")
        monitor.monitoring = false
        // Bytes to MB with integer division, which truncates. For example, 300,000,000 bytes gives
        // 286.
        val peakMb = (monitor.peakMemoryDelta / 1048576).toInt()
        lazyUsageInfoRepository.value.saveModelUsage(useCaseMapper.toUseCase(aiUseCase), peakMb)

        result
    }
}
