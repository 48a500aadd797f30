/*
 * Serves use case 7: each request asks the router for the handler id and the registry for its data
 * source, then zooms through that source if it is an AiZoomer. Before zooming, the native
 * libraries are loaded on every call, and OpenCV initialisation runs until one attempt succeeds.
 */
package ai.zoom2

import android.util.Log
import com.motorola.aiservices.parallax.ParallaxMobile
import ai.usecase.AiUseCaseHandler
import ai.usecase.MisaRoModel
import ai.usecase.Watchdog
import app.logging.LogUtil
import app.belvovo.ModelRouter
import koinmodules.KoinModuleRegistry

class ParallaxZoomer internal constructor(
    private val provider: KoinModuleRegistry,
    watchdog: Watchdog,
    private val mapper: ModelRouter,
    private val parallax: ParallaxMobile
) : AiUseCaseHandler(
    7,
    watchdog,
    mapper
) {

    /**
     * Set only after OpenCV initialisation reports success, so a failed attempt is retried on the
     * next zoom.
     */
    private var openCvLoaded: Boolean = false

    override fun createDataSource(): MisaRoModel {
        val adapterId = mapper.getModelHandler(7)
        return provider.findDataSource(adapterId)
    }

    override fun invalidate() {
        (createDataSource() as? AiZoomer)?.release()
    }

    override suspend fun execute(input: Any?): Any {
        return zoom(input as DalviVelParams)
    }

    suspend fun zoom(params: DalviVelParams): DalviVelResult {
        Log.i("Parallax", "Parallax - Loading native libraries")
        System.loadLibrary("tensorflowlite")
        System.loadLibrary("tensorflowlite_jni")
        System.loadLibrary("tensorflowlite_gpu_jni")
        System.loadLibrary("parallax_mobile")
        System.loadLibrary("parallax_mobile_jni")
        Log.i("Parallax", "Parallax - Finish loading native libraries")

        if (!openCvLoaded) {
            val openCVInit = org.opencv.android.a.a()
            if (!openCVInit) {
                Log.e(LogUtil.getTag(), "OpenCV - Unable to load OpenCV!")
            } else {
                val tag = LogUtil.getTag()
                if (LogUtil.debugEnabled) {
                    Log.d(tag, "OpenCV - OpenCV loaded Successfully!")
                }
                openCvLoaded = true
            }
        }
        // A source that is not an AiZoomer, or a null result from it, yields a default result with
        // LOW risk instead of an exception.
        return (createDataSource() as? AiZoomer)?.applyZoom(params) ?: DalviVelResult("", RiskLevel.LOW)
    }

}
