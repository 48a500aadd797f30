package ai.usecase

import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Loads the handler's model source if it is not loaded yet, arming the watchdog to release it
 * once the timeout passes (the preload path of AiUseCaseHandler.load; runs on its dispatcher).
 */
internal suspend fun loadModel(handler: AiUseCaseHandler) {
    val source = handler.createDataSource()
    if (!source.isLoaded()) {
        handler.watchdog.start {
            withContext(handler.singleThreadDispatcher) {
                handler.loadMutex.withLock { handler.invalidate() }
            }
        }
        source.load()
    }
}

/**
 * Runs one request on the handler, loading its model first (ModelExecutor).
 */
internal suspend fun runModel(handler: AiUseCaseHandler, input: Any?): Any? = ModelExecutor(handler, input).run()
