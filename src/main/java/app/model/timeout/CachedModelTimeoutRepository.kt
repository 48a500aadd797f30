/*
 * Keeps per-model init times and custom timeouts in a ModelCache, keyed by the mapper's model
 * type, and falls back to the model's configured timeout when no custom value applies. Every
 * method casts the source, so it must actually be a ModelCache.
 */
package app.model.timeout

import mapper.UseCaseMapper
import android.os.SystemClock
import android.util.Log
import app.model.cache.ModelCache
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.repository.ModelTimeoutRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations

class CachedModelTimeoutRepository(
    private val source: @JvmSuppressWildcards ModelDataSource,
    private val mapper: UseCaseMapper,
    private val getModelConfigurations: GetModelConfigurations
) : ModelTimeoutRepository {

    override fun getModelInitElapsedTime(model: AiUseCase): Long {
        // If the model was never initialized, the elapsed time is measured from boot
        val elapsedSinceCreation = SystemClock.elapsedRealtime() - ((source as ModelCache).initTimes[
            mapper.toModelType(model)
        ] ?: 0L)
        // Milliseconds are truncated to whole seconds, so 2,999 ms gives 2.
        return elapsedSinceCreation / 1000
    }

    override fun getModelTimeout(model: AiUseCase): Int {
        // Whisper never reads a stored value, so any timeout saved for it has no effect.
        val timeout = if (model != AiUseCase.WHISPER) {
            // Null when no custom timeout was stored for the model
            (source as ModelCache).timeouts[(mapper.toModelType(model))]
        } else {
            Log.w(Logger.tag, "Ignoring Whisper custom timeout, using from device config")
            null
        }
        return timeout ?: getModelConfigurations(model).timeout
    }

    /**
     * Overwrites any earlier time, so elapsed time counts from the latest save.
     */
    override fun saveModelInitTime(model: AiUseCase) {
        (source as ModelCache).initTimes[(mapper.toModelType(model))] = SystemClock.elapsedRealtime()
    }

    override fun saveModelTimeout(model: AiUseCase, timeout: Int) {
        val modelKey = mapper.toModelType(model)
        // Only 1 to 600 inclusive is stored; 0 or 601 is logged and the previous value is kept.
        if (timeout in 1..600) {
            (source as ModelCache).timeouts[(modelKey)] = timeout
        } else {
            Log.w(Logger.tag, "Trying to store bad value for $modelKey timeout value - $timeout")
        }
    }
}
