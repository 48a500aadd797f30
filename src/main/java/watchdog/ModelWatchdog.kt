/*
 * Runs a one-shot timer for each start call and invokes the registered action when a per-model
 * timeout elapses. start finds the timeout by mapping the Koin qualifier to an AiUseCase and
 * reading that use case's seconds from the timeout config. It falls back to DEFAULT_TIMEOUT when
 * there is no config or no mapping. Every call after the first cancels the shared job context, so
 * an earlier pending timer is dropped before the new one launches.
 */
package watchdog

import android.util.Log
import com.motorola.aiservices.core.coroutines.DispatcherProvider
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.AiUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ai.usecase.Watchdog
import app.modelconfig.TimeoutConfig
import qualifiers.AdaptiveBrightnessQualifier
import qualifiers.AdaptiveIconsQualifier
import qualifiers.AiCroppingQualifier
import qualifiers.AiSepiaQualifier
import qualifiers.AiZoomQualifier
import qualifiers.AppUsageQualifier
import qualifiers.BlurQualifier
import qualifiers.BrightnessQualifier
import qualifiers.BwArtQualifier
import qualifiers.BwRegularQualifier
import qualifiers.CartoonGanQualifier
import qualifiers.ContentObfuscationQualifier
import qualifiers.FaceDetectionQualifier
import qualifiers.FashionStyleTransferQualifier
import qualifiers.HarQualifier
import qualifiers.ImageQualityQualifier
import qualifiers.KeyExtractionQualifier
import qualifiers.LanguageIdentifierQualifier
import qualifiers.MalwareDetectionQualifier
import qualifiers.MlFaceDetectionQualifier
import qualifiers.ObjectExtractionQualifier
import qualifiers.OptimizedChargingQualifier
import qualifiers.PeopleNatureClassifierQualifier
import qualifiers.PhishingQualifier
import qualifiers.ShapeRecognitionQualifier
import qualifiers.StyleTransferQualifier
import qualifiers.WhisperQualifier
import org.koin.core.qualifier.StringQualifier

/**
 * Watchdog that runs the registered action once the model-specific timeout has elapsed.
 */
internal class ModelWatchdog(
    private val dispatchers: DispatcherProvider,
    val qualifier: StringQualifier,
    private val modelConfig: TimeoutConfig?,
) : Watchdog {
    /**
     * Holds the action from the latest start. It is assigned inside the launched coroutine and set
     * back to null after it runs, so a stored action fires at most once.
     */
    var onTimeout: (suspend () -> Unit)? = null

    /**
     * False only until the first start, so the first call reuses the initial context instead of
     * cancelling it.
     */
    var restartNeeded = false

    /**
     * The SupervisorJob here is the parent of every timer coroutine, so cancelling this context
     * stops all pending timers at once.
     */
    var jobContext = dispatchers.io() + SupervisorJob()

    /**
     * Synchronized so that concurrent callers cannot interleave the cancel and replace of
     * jobContext, or launch into a context that another caller is cancelling.
     */
    @Synchronized
    override fun start(action: suspend () -> Unit) {
        if (restartNeeded) {
            // Cancelling the old context cancels the previous timer during its delay, so its
            // action never runs. A fresh context is needed because a cancelled Job cannot launch
            // new coroutines.
            jobContext.cancel()
            jobContext = dispatchers.io() + SupervisorJob()
        }

        restartNeeded = true

        CoroutineScope(jobContext).launch {
            onTimeout = action
            withContext(jobContext) {
                // Evaluates to null when modelConfig is null or the qualifier has no use case, and
                // the elvis operator then supplies DEFAULT_TIMEOUT.
                val supposedTime = modelConfig?.run {
                    // Resolves the use case whose configured timeout applies to this qualifier
                    val aiUseCase = when (qualifier) {
                        StyleTransferQualifier -> AiUseCase.STYLE_TRANSFER
                        ShapeRecognitionQualifier -> AiUseCase.SHAPE_RECOGNITION
                        MlFaceDetectionQualifier -> AiUseCase.ML_FACE_DETECTION
                        AdaptiveBrightnessQualifier -> AiUseCase.ADAPTIVE_BRIGHTNESS
                        AdaptiveIconsQualifier -> AiUseCase.ADAPTIVE_ICONS
                        AiCroppingQualifier -> AiUseCase.AI_CROPPING
                        AiSepiaQualifier -> AiUseCase.AI_SEPIA
                        AiZoomQualifier -> AiUseCase.AI_ZOOM
                        AppUsageQualifier -> AiUseCase.APP_USAGE
                        BlurQualifier -> AiUseCase.BLUR
                        BrightnessQualifier -> AiUseCase.BRIGHTNESS
                        BwArtQualifier -> AiUseCase.BW_ART
                        BwRegularQualifier -> AiUseCase.BW_REGULAR
                        CartoonGanQualifier -> AiUseCase.CARTOON_GAN
                        ContentObfuscationQualifier -> AiUseCase.CONTENT_OBFUSCATION
                        // Both face detection qualifiers share the ML_FACE_DETECTION timeout.
                        FaceDetectionQualifier -> AiUseCase.ML_FACE_DETECTION
                        FashionStyleTransferQualifier -> AiUseCase.FASHION_STYLE_TRANSFER
                        HarQualifier -> AiUseCase.HAR
                        ImageQualityQualifier -> AiUseCase.IMAGE_QUALITY
                        KeyExtractionQualifier -> AiUseCase.KEY_EXTRACTION
                        LanguageIdentifierQualifier -> AiUseCase.LANGUAGE_IDENTIFIER
                        MalwareDetectionQualifier -> AiUseCase.MALWARE_DETECTION
                        ObjectExtractionQualifier -> AiUseCase.OBJECT_EXTRACTION
                        WhisperQualifier -> AiUseCase.WHISPER
                        OptimizedChargingQualifier -> AiUseCase.OPTIMIZED_CHARGING
                        PeopleNatureClassifierQualifier -> AiUseCase.PEOPLE_NATURE_CLASSIFIER
                        PhishingQualifier -> AiUseCase.PHISHING
                        else -> null
                    }
                    aiUseCase?.let {
                        // The configured timeout is given in seconds
                        val timeout = timeoutRepository.getModelTimeout(it)
                        if (Logger.DEBUG) {
                            Log.d(Logger.tag, "Timeout for model $qualifier is $timeout seconds")
                        }
                        // Converts seconds to the milliseconds that delay expects; for example, a
                        // configured 5 becomes 5000 ms.
                        timeout * 1000L
                    }
                } ?: DEFAULT_TIMEOUT
                delay(supposedTime)
                // This guard skips the action if the coroutine was cancelled around the end of the
                // delay.
                if (isActive) {
                    if (Logger.DEBUG) {
                        Log.d(Logger.tag, "Watchdog timeout reached")
                    }
                    onTimeout?.invoke()
                    onTimeout = null
                }
            }
        }
    }

    companion object {
        /**
         * Used for any qualifier outside the mapping above and whenever no TimeoutConfig is
         * injected.
         */
        const val DEFAULT_TIMEOUT = 20_000L // 20 seconds
    }
}
