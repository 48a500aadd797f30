package app.model.cache

import app.model.timeout.ModelDataSource
import usecase.ModelType

/**
 * In-memory model data of this process: when each model was last initialized (elapsedRealtime ms)
 * and the timeout a client set for it (seconds). Kept for the process's life, lost on restart.
 */
class ModelCache : ModelDataSource {
    val initTimes: MutableMap<ModelType, Long> = HashMap()
    val timeouts: MutableMap<ModelType, Int> = HashMap()
}
