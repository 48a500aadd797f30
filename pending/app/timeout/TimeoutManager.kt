/*
 * Runs a watchdog that calls back once after a feature-specific delay. Each schedule call launches
 * a coroutine on an IO context backed by its own SupervisorJob, and stores the callback for that
 * coroutine to invoke. From the second call on, schedule first cancels the previous context and
 * builds a new one, so an earlier pending timeout is dropped. The delay defaults to 20 seconds.
 * When the qualifier maps to a feature type and a holder is present, the repository's value in
 * seconds replaces that default.
 */
package app.timeout

import android.util.Log
import app.dispatchers.Network
import app.features2.DrawingClassificationKey
import app.features2.ZalriRenKey
import app.features2.ZaldaLiaDetectionKey
import app.features2.VelnoNoKey
import app.features2.ShadowRemovalKey
import app.features2.DortaNorKey
import app.features2.SmileDetectionKey
import app.features2.MisaRoKey
import app.features2.MisaRoLowKey
import app.logging.LogUtil
import app.models.config.FeatureType
import app.qualifier.FeatureKey
import app.storage.TimeoutMapperHolder
import ai.usecase.Watchdog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class TimeoutManager(
    private val dispatcherProvider: Network,
    private val qualifier: FeatureKey,
    private val timeoutProvider: TimeoutMapperHolder?
) : Watchdog {
    /**
     * Set inside the launched coroutine rather than in schedule itself, and cleared after it
     * fires.
     */
    private var callback: (suspend () -> Unit)? = null

    /**
     * False until the first schedule. While it is true, the next schedule cancels the running
     * context before it launches. Because it is public, setting it back to false lets the earlier
     * timer keep running.
     */
    var restartRequested = false

    /**
     * This is a context, not a scope. It is replaced as a whole because a cancelled Job cannot
     * start new children.
     */
    private var scope: CoroutineContext =
        dispatcherProvider.provideIO() + SupervisorJob()

    override fun schedule(onTimeout: suspend () -> Unit) {
        if (restartRequested) {
            // Cancelling the job interrupts the earlier coroutine's delay, so that coroutine never
            // reaches its callback.
            scope.cancel()
            scope = dispatcherProvider.provideIO() + SupervisorJob()
        }
        restartRequested = true
        CoroutineScope(scope).launch {
            callback = onTimeout
            withContext(scope) {
                var _timeout = 20000L // 20 seconds default timeout
                val kind = when (qualifier) {
                    MisaRoKey, MisaRoLowKey -> FeatureType.STYLE_TRANSFER
                    DrawingClassificationKey -> FeatureType.DRAWING_CLASSIFICATION
                    VelnoNoKey -> FeatureType.SCENE_DETECTION
                    SmileDetectionKey -> FeatureType.SMILE_DETECTION
                    ZalriRenKey -> FeatureType.HANDWRITING_MATH
                    DortaNorKey -> FeatureType.SHAPE_RECOGNITION
                    ShadowRemovalKey -> FeatureType.SHADOW_REMOVAL
                    ZaldaLiaDetectionKey -> FeatureType.ML_FACE_DETECTION
                    else -> null
                }
                if (kind != null && timeoutProvider != null) {
                    // The repository value is in seconds. For example, 5 becomes 5000 ms below.
                    timeoutProvider.timeoutRepository.getTimeout(kind).let {
                        val tag = LogUtil.tag()
                        if (LogUtil.enabled) {
                            Log.d(tag, "Timeout for model $qualifier is $it seconds")
                        }
                        _timeout = it * 1000L
                    }
                }
                delay(_timeout)
                // Skips the callback if the context was cancelled just as the delay ended.
                if (isActive) {
                    val tag = LogUtil.tag()
                    if (LogUtil.enabled) {
                        Log.d(tag, "Watchdog timeout reached")
                    }
                    callback?.invoke()
                    // Cleared so that one scheduled timeout invokes its callback at most once.
                    callback = null
                }
            }
        }
    }
}
